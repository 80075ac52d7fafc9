#!/bin/bash
# Smoke test: starts the assembled workbench (target/eclipse, plus the smoke check bundle in a copy) on
# $DISPLAY and fails unless every project and stub bundle is resolved or active, starts without error,
# has the extensions of its plugin.xml in the registry, the ECM XML of a process decodes (XStream reaching the
# workflow model across bundles), and the log has no error entry from our bundles.
cd "$(dirname "$0")" || exit 2
S=target/eclipse-smoke; WS=target/smoke-workspace; REPORT=$PWD/target/smoke-report.txt
rm -rf "$S" "$WS" "$REPORT"; cp -r target/eclipse "$S" || exit 2
cp smoke/target/com.welmeren.tds.ecm.smoke-1.0.0.jar "$S/plugins/com.welmeren.tds.ecm.smoke_1.0.0.jar"
echo "com.welmeren.tds.ecm.smoke,1.0.0,plugins/com.welmeren.tds.ecm.smoke_1.0.0.jar,4,true" \
  >> "$S/configuration/org.eclipse.equinox.simpleconfigurator/bundles.info"
BUNDLES=$(for mf in ../0*/src/main/resources/META-INF/MANIFEST.MF ../stubs/*/src/main/resources/META-INF/MANIFEST.MF; do
  [ -f "$mf" ] && sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p' "$mf"; done | tr -d '\r' | paste -sd,)
if [ -z "$DISPLAY" ]; then export DISPLAY=:99; xdpyinfo >/dev/null 2>&1 || { Xvfb :99 -screen 0 1280x1024x24 & sleep 2; }; fi
timeout 300 java -Dsmoke.report="$REPORT" -Dsmoke.bundles="$BUNDLES" -jar "$S"/plugins/org.eclipse.equinox.launcher_*.jar \
  -application org.eclipse.ui.ide.workbench -data "$WS" -nosplash -consoleLog > target/smoke-console.log 2>&1
python3 - "$REPORT" "$WS/.metadata/.log" "$BUNDLES" <<'PY'
import sys, os, glob, zipfile
report, log, bundles = sys.argv[1], sys.argv[2], sys.argv[3].split(',')
lines = open(report).read().split('\n') if os.path.exists(report) else []
got = {l.split(' ')[0]: l.split(' ', 4) for l in lines if l}
ok = fail = 0
def jar_has_plugin_xml(bsn):
    for j in glob.glob(f'target/eclipse/plugins/{bsn}_*.jar'):
        if 'plugin.xml' in zipfile.ZipFile(j).namelist(): return True
    return False
for b in bundles:
    r = got.get(b)
    if not r: why = 'no report (workbench did not come up?)'
    elif r[1] not in ('ACTIVE', 'RESOLVED', 'STARTING'): why = 'state ' + r[1]
    elif len(r) > 4: why = 'start failed: ' + r[4].replace('|', '\n    ')[:2000]
    elif jar_has_plugin_xml(b) and int(r[2]) + int(r[3]) == 0: why = 'plugin.xml contributes nothing to the registry'
    else: why = None
    if why: fail += 1; print(f'FAIL {b}: {why}')
    else: ok += 1; print(f'ok   {b}: {r[1]}, {r[2]} extensions, {r[3]} extension points')
errors = []
if os.path.exists(log):
    for entry in open(log, errors='replace').read().split('!ENTRY ')[1:]:
        head = entry.split('\n', 1)[0].split(' ')
        if len(head) > 1 and head[1] == '4' and (head[0] in bundles or any(b in entry for b in bundles)):
            errors.append(entry[:1500])
d = ' '.join(got.get('ecm-xml-decode', []))
if d != 'ecm-xml-decode ProcessDefinition': fail += 1; print('FAIL the ECM XML of a process does not decode: ' + d)
for e in errors: print('FAIL log error entry:\n' + e)
fail += len(errors)
print(f'smoke: {ok} passed, {fail} failed')
sys.exit(1 if fail or not got else 0)
PY
