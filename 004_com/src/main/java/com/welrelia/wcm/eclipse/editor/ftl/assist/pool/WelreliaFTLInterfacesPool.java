/*
 * Builds method proposals by parsing two bundled Java source files with the JDT parser. The
 * constructor runs extractMethods on each file and turns every MethodDeclaration found into a
 * Proposal through createProposal. Each proposal is stored under "pageRender." or "widgetRender."
 * followed by its display string. find then matches typed text against these keys, so
 * "widgetrender.get" selects the widgetRender methods whose names start with "get".
 */
package com.welrelia.wcm.eclipse.editor.ftl.assist.pool;

import com.welrelia.wcm.eclipse.editor.ftl.assist.Proposal;
import com.welrelia.wcm.eclipse.editor.ftl.assist.ProposalPool;
import com.google.common.base.Charsets;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.io.Resources;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Creates the pool based on the contents (inner methods) of Java interfaces that define 
 * method contracts, this way the proposals will be provided using the method signatures.
 *
 */
public class WelreliaFTLInterfacesPool implements ProposalPool {

	private static final String OPERATION_PUBLIC_GIF = "icons/modifier/operation_public.gif";
	private static final String PAGE_RENDERER_SOURCE = "content/editor/ftl/PageRenderer.source";
	private static final String WIDGET_RENDERER_SOURCE = "content/editor/ftl/WidgetRenderer.source";
	/**
	 * A multimap keeps every proposal even if two methods produce the same key.
	 */
	private final Multimap<String, Proposal> pool;

	public WelreliaFTLInterfacesPool() {
		this.pool = ArrayListMultimap.create();
		List<MethodDeclaration> extractMethods = extractMethods(PAGE_RENDERER_SOURCE);
		for (MethodDeclaration md : extractMethods) {
			Proposal proposal = createProposal(md);
			pool.put("pageRender." + proposal.getDisplayString(), proposal);
		}

		extractMethods = extractMethods(WIDGET_RENDERER_SOURCE);
		for (MethodDeclaration md : extractMethods) {
			Proposal proposal = createProposal(md);
			pool.put("widgetRender." + proposal.getDisplayString(), proposal);
		}
	}
	
	@Override
	public List<Proposal> find(String query) {
		final List<Proposal> proposals = new ArrayList<Proposal>();
		for (final Map.Entry<String, Proposal> entry : pool.entries()) {
			final String name = entry.getKey().toLowerCase();
			// The lowercase prefix test means an empty query returns every method of both sources,
			// and a null query throws.
			if (name.startsWith(query.toLowerCase())) {
				proposals.add(entry.getValue());
			}
		}

		return proposals;
	}

	private Proposal createProposal(MethodDeclaration md) {
		// The replacement string inserts only the name and empty parentheses, whatever the
		// parameters are. A method getTitle(String id) inserts "getTitle()" but displays
		// "getTitle(String id)".
		String replacementString = md.getName().toString() + "()";
		String displayString = md.getName()
                .toString();
		displayString+= "(";
		List parameters = md.parameters();
        // The parameter list prints as "[String id, int n]", and the regex strips both brackets to
        // leave "String id, int n".
        String parametersString = parameters.toString()
                .replaceAll( "[\\[\\]]", "" );
        displayString+= parametersString;
        displayString+=")";
        String javaDoc = null;
        if(md.getJavadoc()!=null){
        	javaDoc = md.getJavadoc().toString();
        	// The bracket expression is a character class, so it removes every '*', '+' and '/'
        	// anywhere in the Javadoc text, not just the comment delimiters.
        	javaDoc = javaDoc.replaceAll( "[\\*\\*+\\/*]", "" );
        	// Putting "<br/>" before each '@' makes tags such as @param start on a new line when
        	// the description is shown as HTML.
        	javaDoc = javaDoc.replaceAll( "@", "<br/>@" );
        }
        
        Image icon = null;
        try {
        	URL resource = Resources.getResource(WelreliaFTLInterfacesPool.class, "/" + OPERATION_PUBLIC_GIF);
        	// Each call loads the icon and creates a new SWT Image. A missing icon resource makes
        	// getResource throw IllegalArgumentException, which leaves the icon null.
        	icon = ImageDescriptor.createFromURL(resource).createImage();
		} catch (IllegalArgumentException e) {	}
		
		return new Proposal( replacementString, displayString, javaDoc, icon);
	}

	
	private static List<MethodDeclaration> extractMethods(String file) {
        // JLS4 sets the parser to the Java 7 language level.
        ASTParser parser = ASTParser.newParser(AST.JLS4);
        parser.setKind(ASTParser.K_COMPILATION_UNIT); // We'l be parsing Java
                                                      // source (not class)

        try {
			// A missing resource throws IllegalArgumentException, which escapes the constructor
			// unwrapped. A read failure is rethrown as a RuntimeException.
			String source = Resources.toString(Resources.getResource(WelreliaFTLInterfacesPool.class, "/" + file), Charsets.UTF_8);
			parser.setSource(source.toCharArray());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

        parser.setResolveBindings(true);
        final CompilationUnit cu = (CompilationUnit) parser.createAST(null); // our
                                                                             // CU

        final List<MethodDeclaration> methods = new ArrayList<MethodDeclaration>();

        cu.accept(new ASTVisitor() { // this visitor adds all methods to our
                                     // list

                            public boolean visit(final MethodDeclaration node) {
                                methods.add(node);
                                // Returning the superclass result, which is true, lets the visitor
                                // go on into the method body. Methods of nested or anonymous types
                                // are therefore collected too, in source order.
                                return super.visit(node);
                            }

                        });

        return methods;

    }

}
