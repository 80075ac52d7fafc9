/*
 * Reads HTML form files with the Jericho parser and lists their named form controls. Every lookup
 * goes through the private getFields, which walks the controls inside form elements, can skip
 * those inside tables carrying a non-empty tablename attribute, can filter by control type, and
 * keeps only the first control of each name. The public methods turn that list into name arrays,
 * into mobile card field objects built from a UI table, or into the list of body fields lying
 * outside any form. A separate check scans the page head for a stylesheet reference.
 */
package com.welmeren.tds.ecm.util;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.technology.ecmrestclient.workflow.MobileCardFieldObj;
import com.welmeren.technology.ecmrestclient.workflow.MobileCardFieldOptionObj;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.FormControl;
import net.htmlparser.jericho.FormControlType;
import net.htmlparser.jericho.Source;

import org.eclipse.swt.widgets.TableItem;

public final class FormsUtil {

    /**
     * Only text and hidden controls; used when looking for fields outside the form.
     */
    private static FormControlType[] defaultTypes = new FormControlType[] {
            FormControlType.TEXT,
            FormControlType.HIDDEN };
    /**
     * Control types offered as card descriptor fields; other types such as textarea or password
     * are left out.
     */
    private static FormControlType[] descriptorTypes = new FormControlType[] {
            FormControlType.TEXT,
            FormControlType.HIDDEN,
            FormControlType.SELECT_SINGLE,
            FormControlType.RADIO,
            FormControlType.CHECKBOX };

    /**
     * Includes fields inside tablename tables and every control type, with the default description
     * as the first entry.
     */
    public static String[] getAllFieldNames(File file) throws Exception {
        return getFieldsAsArray(getFields(file, false));
    }

    public static String[] getAllFieldNamesWithoutDefault(File file) throws Exception {
        return getFieldsAsArray(getFields(file, false), false);
    }

    /**
     * Skips fields inside tablename tables and keeps only the descriptor types.
     */
    public static String[] getCardDescriptorFields(File file) throws Exception {
        return getFieldsAsArray(getFields(file, true, descriptorTypes));
    }

    /**
     * Skips fields inside tablename tables but accepts every control type.
     */
    public static String[] getMobileFields(File file) throws Exception {
        return getFieldsAsArray(getFields(file, true));
    }

    private static String[] getFieldsAsArray(List<FormControl> lista) throws Exception {
        return getFieldsAsArray(lista, true);
    }

    /**
     * Returns null, not an empty array, when no control was found. Example: controls "a" and "b"
     * with includeDefault give [DESCRICAO_PADRAO, "a", "b"]; without it, ["a", "b"].
     */
    private static String[] getFieldsAsArray(List<FormControl> lista, boolean includeDefault) throws Exception {
        String[] result = null;

        if (lista.size() > 0) {

            int icont;

            if (includeDefault) {
                result = new String[lista.size() + 1];
                result[0] = Messages.DESCRICAO_PADRAO;

                icont = 1;
            } else {
                result = new String[lista.size()];

                icont = 0;
            }

            for (FormControl item : lista) {
                result[icont++] = item.getName();
            }
        }

        return result;
    }

    /**
     * Valida se todos os campos filhos da tag Body estão dentro da Tag Form
     * 
     * @param file
     * @return ArrayList<FormControl> Lista dos campos que estão fora do Form. Caso todos os campos estejam dentro do Form é retornado null.
     * @throws Exception
     */
    public static ArrayList<FormControl> getFieldsOutOfForm(File file) throws Exception {
        // Both lists below are built with the same filters, so they differ only in whether a field
        // sits inside a form.
        Source source = new Source(new FileInputStream(file));

        // Campos dentro do Form
        List<Element> parent = source.getAllElements("form");
        ArrayList<FormControl> formFields = FormsUtil.getFields(parent, true, FormsUtil.defaultTypes);

        // Retorna todos os campos do Body
        ArrayList<FormControl> fields = FormsUtil.getFields(source.getAllElements("body"), true, FormsUtil.defaultTypes);

        // Equal counts are taken to mean every body field is inside a form, and null is returned
        // without comparing the lists.
        if (formFields.size() != fields.size()) {
            // removeAll can empty the list, for instance when the count differs only because of
            // repeated names, in which case null is returned below.
            fields.removeAll(formFields);
            if (fields.size() > 0) {
                return fields;
            }
        }

        return null;
    }

    /**
     * An empty types argument means any control type is accepted.
     */
    private static ArrayList<FormControl> getFields(File file, Boolean ignoreMasterFields, FormControlType... types) throws Exception {
        Source source = new Source(new FileInputStream(file));
        // Select all form fields
        List<Element> parent = source.getAllElements("form");
        return FormsUtil.getFields(parent, ignoreMasterFields, types);
    }

    /**
     * Names are deduplicated across all given elements, so for two radios both named "sex" only
     * the first control is kept.
     */
    private static ArrayList<FormControl> getFields(List<Element> parent, Boolean ignoreMasterFields, FormControlType... types) {
        String[] fields = { "input", "textarea", "select", "button" };
        ArrayList<FormControl> all = new ArrayList<FormControl>();
        // Used only as a set of names already added.
        Map<String, String> map = new HashMap<String, String>();
        List<String> fieldList = Arrays.asList(fields);

        for (Element form : parent) {
            // Access all formfields
            List<Element> allTables = form.getAllElements("table");
            // Rebuilt for each form, holding the controls found inside its tables that have a
            // non-empty tablename attribute.
            List<Element> masterFields = new ArrayList<Element>();

            for (Element table : allTables) {
                if (ignoreMasterFields) {
                    if ((table.getAttributeValue("tablename") != null) && (!table.getAttributeValue("tablename").equals(""))) {
                        for (String fieldName : fields) {
                            masterFields.addAll(table.getAllElements(fieldName));
                        }
                    }
                }
            }

            // All descendants of the form, in document order, so the first control of a name wins.
            List<Element> allElements = form.getAllElements();
            for (Element element : allElements) {
                if (fieldList.contains(element.getName())) {
                    // A control inside a tablename table is left out only when ignoreMasterFields
                    // was true, since the list stays empty otherwise.
                    if (!masterFields.contains(element)) {
                        // Elements that Jericho does not treat as a form control give null and are
                        // skipped.
                        FormControl fc = element.getFormControl();

                        if (fc != null) {
                            String name = element.getAttributeValue("name");

                            if ((name != null) && (!name.isEmpty())) {
                                // The control is added under the first listed type that equals its
                                // own; a control matching none of the types is dropped.
                                if (types.length > 0) {
                                    for (FormControlType type : types) {
                                        if (fc.getFormControlType().equals(type)) {
                                            if (!map.containsKey(name)) {
                                                map.put(name, name);
                                                all.add(fc);
                                                break;
                                            }
                                        }
                                    }

                                }

                                else {
                                    if (!map.containsKey(name)) {
                                        map.put(name, name);
                                        all.add(fc);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return all;
    }

    /**
     * Each table row supplies the field name in column 0, the description in column 1 and
     * visibility from its check state. Rows naming no known field, or repeating a name already
     * handled, are skipped; with no rows the file is not read and an empty list is returned.
     */
    public static List<MobileCardFieldObj> getMobileFieldsObjects(File html, TableItem[] items) throws Exception {
        List<MobileCardFieldObj> mobileFields = new ArrayList<MobileCardFieldObj>();

        if (items.length > 0) {
            // Fields inside tablename tables are excluded, so rows naming them produce no object.
            List<FormControl> fields = FormsUtil.getFields(html, true);
            List<String> fieldControl = new ArrayList<String>();

            for (TableItem item : items) {
                String name = item.getText(0);
                FormControl field = FormsUtil.getMobileFormField(fields, name);

                if (field != null) {
                    if (name != null && !fieldControl.contains(name)) {
                        fieldControl.add(name);

                        MobileCardFieldObj mobileDto = new MobileCardFieldObj();
                        mobileDto.setVisible(item.getChecked());
                        mobileDto.setName(name);
                        mobileDto.setDescription(item.getText(1));
                        mobileDto.setDataType(FormsUtil.getFieldType(field));
                        mobileDto.setOptions(FormsUtil.getMobileFieldsOptions(fields, field));

                        mobileFields.add(mobileDto);
                    }
                }
            }
        }
        return mobileFields;
    }

    /**
     * Returns the first control with the given name, or null when there is none.
     */
    private static FormControl getMobileFormField(List<FormControl> fields, String name) {
        FormControl currentField = null;
        for (FormControl field : fields) {
            if (name.equals(field.getName())) {
                currentField = field;
                break;
            }
        }
        return currentField;
    }

    /**
     * A radio yields one option per radio of the same name anywhere in the document, read from the
     * full source because getFields keeps only the first radio of a name. A checkbox yields one
     * option, and a select one per option element; other types yield an empty list. Each option
     * carries the field name and its value attribute, or "" when the attribute is absent.
     */
    private static List<MobileCardFieldOptionObj> getMobileFieldsOptions(List<FormControl> allFields, FormControl field) {
        List<MobileCardFieldOptionObj> options = new ArrayList<MobileCardFieldOptionObj>();

        if (field.getFormControlType().equals(FormControlType.RADIO)) {
            List<FormControl> radios = FormsUtil.getRadios(new ArrayList<FormControl>(field.getElement().getSource().getFormControls()), field.getName());

            for (FormControl radio : radios) {
                MobileCardFieldOptionObj option = new MobileCardFieldOptionObj();
                option.setName(radio.getName());
                String value = radio.getElement().getAttributeValue("value");
                option.setValue(value == null ? "" : value);
                options.add(option);
            }
        } else if (field.getFormControlType().equals(FormControlType.CHECKBOX)) {
            MobileCardFieldOptionObj option = new MobileCardFieldOptionObj();
            option.setName(field.getName());
            String value = field.getElement().getAttributeValue("value");
            option.setValue(value == null ? "" : value);
            options.add(option);
        } else if (field.getFormControlType().equals(FormControlType.SELECT_SINGLE)
                || field.getFormControlType().equals(FormControlType.SELECT_MULTIPLE)) {
            List<Element> selectOptions = field.getAllElements("option");

            for (Element optionElement : selectOptions) {
                MobileCardFieldOptionObj option = new MobileCardFieldOptionObj();
                option.setName(field.getName());
                String value = optionElement.getAttributeValue("value");
                option.setValue(value == null ? "" : value);
                options.add(option);
            }
        }
        return options;
    }

    /**
     * Any type not listed below, such as text or hidden, maps to "textbox".
     */
    private static String getFieldType(FormControl field) throws Exception {
        FormControlType fieldType = field.getFormControlType();

        String type = "textbox";

        if (fieldType.equals(FormControlType.CHECKBOX)) {
            type = "checkbox";
        } else if (fieldType.equals(FormControlType.RADIO)) {
            type = "radio";
        } else if (fieldType.equals(FormControlType.TEXTAREA)) {
            type = "textarea";
        } else if (fieldType.equals(FormControlType.SELECT_SINGLE)) {
            type = "combo";
        } else if (fieldType.equals(FormControlType.SELECT_MULTIPLE)) {
            type = "list";
        }

        return type;
    }

    /**
     * Keeps the radio controls whose name equals the given one, in their original order.
     */
    private static List<FormControl> getRadios(List<FormControl> fields, String name) {
        List<FormControl> radios = new ArrayList<FormControl>();
        for (FormControl field : fields) {
            if (FormControlType.RADIO.equals(field.getFormControlType())) {
                if (name.equals(field.getName())) {
                    radios.add(field);
                }
            }
        }
        return radios;
    }

    /**
     * Collects the lines from "<head>" up to "</head>" and returns true when any of them contains
     * the stylesheet file name. Only the exact lowercase "<head>" tag opens the head section. Any
     * failure, such as an unreadable file, prints the stack trace and returns false.
     */
    public static boolean hasWelreliaStyleGuide(File file) {
        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String s;
            ArrayList<String> headLines = new ArrayList<String>();
            boolean head = false;

            while ((s = br.readLine()) != null) {
                if (s.contains("<head>")) {
                    // Six is the length of "<head>", so only the text after the tag is kept.
                    s = s.substring(s.indexOf("<head>") + 6);
                    head = true;
                }

                // The part before "</head>" is kept even if "<head>" was never seen, and reading
                // stops at this line.
                if (s.contains("</head>")) {
                    s = s.substring(0, s.indexOf("</head>"));
                    headLines.add(s);
                    break;
                }

                if (head) {
                    headLines.add(s);
                }
            }
            br.close();

            for (String line : headLines) {
                // A plain substring test, so any head line that mentions the file name counts.
                if (line.contains("welrelia-style-guide.min.css")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
