#!/usr/bin/env python3
"""Turn target/deps (mvn dependency:copy-dependencies: the Eclipse 4.31 platform, the project's bundles, the
stub bundles and their libraries) into an Eclipse install: target/eclipse/plugins/<bsn>_<version>.jar +
configuration/config.ini + bundles.info. Non-OSGi jars are wrapped into bundles here: batik and sac as e4 CSS
needs them, every other plain library as a bundle exporting all its packages."""
import os, re, sys, zipfile, glob, shutil

ROOT = os.path.dirname(os.path.abspath(__file__))
DEPS = os.path.join(ROOT, 'target', 'deps')
OUT = os.path.join(ROOT, 'target', 'eclipse')
PLUG = os.path.join(OUT, 'plugins')
EXTRA = os.path.join(ROOT, 'extra-plugins')   # hand-made bundles to drop in

def read_mf(path):
    with zipfile.ZipFile(path) as z:
        try: raw = z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace')
        except KeyError: return {}
    raw = raw.replace('\r\n', '\n').replace('\r', '\n').replace('\n ', '')
    h = {}
    for line in raw.split('\n'):
        if ':' in line:
            k, v = line.split(':', 1); h[k.strip()] = v.strip()
    return h

def wrap72(k, v):
    line = (k + ': ' + v).encode()
    out = [line[:72]]; line = line[72:]
    while line:
        out.append(b' ' + line[:71]); line = line[71:]
    return b'\r\n'.join(out) + b'\r\n'

def write_bundle(dest, headers, sources):
    """Merge the entries of source jars (minus their manifests/signatures) under a new manifest."""
    seen = set()
    with zipfile.ZipFile(dest, 'w', zipfile.ZIP_DEFLATED) as zo:
        mf = b'Manifest-Version: 1.0\r\n' + b''.join(wrap72(k, v) for k, v in headers) + b'\r\n'
        zo.writestr('META-INF/MANIFEST.MF', mf)
        for src in sources:
            with zipfile.ZipFile(src) as zi:
                for n in zi.namelist():
                    if n.endswith('/') or n in seen or n == 'META-INF/MANIFEST.MF' or re.match(r'META-INF/.*\.(SF|RSA|DSA)$', n):
                        continue
                    seen.add(n); zo.writestr(n, zi.read(n))

def split_clauses(v):
    out, cur, q = [], '', False
    for ch in v:
        if ch == '"': q = not q
        if ch == ',' and not q: out.append(cur.strip()); cur = ''
        else: cur += ch
    if cur.strip(): out.append(cur.strip())
    return out

def read_mf_ordered(path):
    with zipfile.ZipFile(path) as z:
        raw = z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace')
    raw = raw.replace('\r\n', '\n').replace('\r', '\n').replace('\n ', '')
    return [tuple(x.strip() for x in l.split(':', 1)) for l in raw.split('\n') if ':' in l and not l.startswith('Manifest-Version')]

def make_imports_optional(src, dest, keep_mandatory):
    """Copy a bundle, marking every Import-Package not matching keep_mandatory as resolution:=optional
    (Maven Central commons-jxpath imports javax.servlet, jdom, beanutils mandatorily; Orbit's does not)."""
    hs = []
    for k, v in read_mf_ordered(src):
        if k == 'Import-Package':
            cl = []
            for c in split_clauses(v):
                if not re.match(keep_mandatory, c) and 'resolution:=' not in c:
                    c += ';resolution:=optional'
                cl.append(c)
            v = ','.join(cl)
        hs.append((k, v))
    write_bundle(dest, hs, [src])

def packages(jars):
    pk = set()
    for j in jars:
        with zipfile.ZipFile(j) as z:
            for n in z.namelist():
                if n.endswith('.class') and '/' in n and not n.startswith('META-INF/'):
                    pk.add(n.rsplit('/', 1)[0].replace('/', '.'))
    return sorted(pk)

DYNAMIC = {'javax.ws.rs.jsr311-api', 'jakarta.xml.ws-api', 'jakarta.xml.soap-api', 'jakarta.xml.bind-api', 'xstream'}

def main():
    shutil.rmtree(OUT, ignore_errors=True); os.makedirs(PLUG)
    jars = sorted(glob.glob(os.path.join(DEPS, '*.jar'))) + sorted(glob.glob(os.path.join(EXTRA, '*.jar')))
    bundles = []   # (bsn, version, filename)
    nonosgi = []
    for j in jars:
        h = read_mf(j)
        bsn = h.get('Bundle-SymbolicName', '').split(';')[0].strip()
        if not bsn:
            nonosgi.append(j); continue
        ver = h.get('Bundle-Version', '0.0.0')
        fn = f'{bsn}_{ver}.jar'
        if bsn == 'org.apache.commons.jxpath':
            make_imports_optional(j, os.path.join(PLUG, fn), r'(org\.apache\.commons\.jxpath|javax\.xml|org\.w3c|org\.xml)')
        elif bsn in DYNAMIC:
            # these API bundles look their implementation up by class name (JAX-RS, JAX-WS, SAAJ, JAXB);
            # XStream loads the classes its aliases name (the workflow model of the ECM XML)
            hs = [(k, v) for k, v in read_mf_ordered(j) if k != 'DynamicImport-Package']
            write_bundle(os.path.join(PLUG, fn), hs + [('DynamicImport-Package', '*')], [j])
        else:
            shutil.copy(j, os.path.join(PLUG, fn))
        bundles.append((bsn, ver, fn))
    # ---- wrap non-OSGi jars that Eclipse bundles Require-Bundle/Import-Package ----
    byname = {os.path.basename(j): j for j in nonosgi}
    batik = [j for n, j in byname.items() if n.startswith(('batik-', 'xmlgraphics-commons-'))]
    if batik:
        bver = re.search(r'batik-css-([\d.]+)\.jar', ' '.join(byname)).group(1) + '.0'
        pk = packages(batik)
        write_bundle(os.path.join(PLUG, f'org.apache.batik.css_{bver}.jar'), [
            ('Bundle-ManifestVersion', '2'), ('Bundle-SymbolicName', 'org.apache.batik.css'),
            ('Bundle-Version', bver), ('Bundle-Name', 'Batik CSS (wrapped from Maven Central batik-css/util/i18n/constants + xmlgraphics-commons)'),
            ('Export-Package', ','.join(f'{p};version="{bver}"' for p in pk)),
            ('Import-Package', 'org.w3c.css.sac;version="[1.3.0,2.0.0)",org.w3c.dom.svg;resolution:=optional,org.w3c.dom.smil;resolution:=optional'),
            ('DynamicImport-Package', '*')], batik)
        bundles.append(('org.apache.batik.css', bver, f'org.apache.batik.css_{bver}.jar'))
    sac = [j for n, j in byname.items() if n.startswith('xml-apis-ext-')]
    if sac:
        write_bundle(os.path.join(PLUG, 'org.w3c.css.sac_1.3.0.jar'), [
            ('Bundle-ManifestVersion', '2'), ('Bundle-SymbolicName', 'org.w3c.css.sac'),
            ('Bundle-Version', '1.3.0'),
            ('Export-Package', 'org.w3c.css.sac;version="1.3.0",org.w3c.css.sac.helpers;version="1.3.0",org.w3c.dom.svg;version="1.1.0",org.w3c.dom.smil;version="1.0.0"')], sac)
        bundles.append(('org.w3c.css.sac', '1.3.0', 'org.w3c.css.sac_1.3.0.jar'))
    skipped = []
    for j in nonosgi:
        if j in batik + sac: continue
        m = re.match(r'(.+?)-(\d[\w.]*?)(?:-jre)?\.jar$', os.path.basename(j))
        pk = packages([j])
        if not m or not pk:
            skipped.append(os.path.basename(j)); continue
        bsn, ver = m.group(1), '.'.join((re.findall(r'\d+', m.group(2)) + ['0', '0'])[:3])
        write_bundle(os.path.join(PLUG, f'{bsn}_{ver}.jar'), [
            ('Bundle-ManifestVersion', '2'), ('Bundle-SymbolicName', bsn), ('Bundle-Version', ver),
            ('Bundle-Name', f'{bsn} (wrapped from Maven Central)'),
            ('Export-Package', ','.join(f'{p};version="{ver}"' for p in pk)),
            ('DynamicImport-Package', '*')], [j])
        bundles.append((bsn, ver, f'{bsn}_{ver}.jar'))
    # ---- configuration ----
    start = {'org.eclipse.equinox.simpleconfigurator': (1, True), 'org.apache.felix.scr': (2, True),
             'org.eclipse.equinox.common': (2, True), 'org.eclipse.equinox.event': (2, True),
             'org.eclipse.core.runtime': (4, True), 'org.eclipse.equinox.console': (4, True),
             'org.apache.felix.gogo.runtime': (4, True), 'org.apache.felix.gogo.command': (4, True),
             'org.apache.felix.gogo.shell': (4, True), 'org.eclipse.osgi': (-1, True),
             'com.sun.jersey.core': (4, True)}   # its activator registers the service lookup the Jersey client needs
    cfg = os.path.join(OUT, 'configuration'); os.makedirs(os.path.join(cfg, 'org.eclipse.equinox.simpleconfigurator'))
    lines = ['#version=1']
    for bsn, ver, fn in sorted(bundles):
        if bsn == 'org.eclipse.equinox.launcher': continue
        lvl, auto = start.get(bsn, (4, False))
        lines.append(f'{bsn},{ver},plugins/{fn},{lvl},{str(auto).lower()}')
    open(os.path.join(cfg, 'org.eclipse.equinox.simpleconfigurator', 'bundles.info'), 'w').write('\n'.join(lines) + '\n')
    sc = next(fn for b, v, fn in bundles if b == 'org.eclipse.equinox.simpleconfigurator')
    osgi = next(fn for b, v, fn in bundles if b == 'org.eclipse.osgi')
    open(os.path.join(cfg, 'config.ini'), 'w').write(f'''osgi.framework=file\\:plugins/{osgi}
osgi.bundles=reference\\:file\\:{sc}@1\\:start
org.eclipse.equinox.simpleconfigurator.configUrl=file\\:org.eclipse.equinox.simpleconfigurator/bundles.info
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
osgi.instance.area.default=@user.home/eclipse-workspace
osgi.checkConfiguration=true
eclipse.buildId=ecm-designer
osgi.console.enable.builtin=false
gosh.args=--nointeractive
javax.xml.ws.spi.Provider=com.sun.xml.ws.spi.ProviderImpl
javax.xml.soap.SAAJMetaFactory=com.sun.xml.messaging.saaj.soap.SAAJMetaFactoryImpl
''')
    print(f'{len(bundles)} bundles -> {PLUG}; skipped non-OSGi: {skipped}')

main()
