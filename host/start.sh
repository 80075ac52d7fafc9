#!/bin/bash
# Starts the assembled workbench (host/target/eclipse, built by `mvn -B install -DskipTests`) on $DISPLAY,
# or on a virtual display :99 (Xvfb) when none is set. Usage: bash host/start.sh [WORKSPACE_DIR]
cd "$(dirname "$0")" || exit 2
WS=${1:-$PWD/target/workspace}
if [ -z "$DISPLAY" ]; then export DISPLAY=:99; xdpyinfo >/dev/null 2>&1 || { Xvfb :99 -screen 0 1280x1024x24 & sleep 2; }; fi
exec java -jar target/eclipse/plugins/org.eclipse.equinox.launcher_*.jar -application org.eclipse.ui.ide.workbench \
  -data "$WS" -nosplash -consoleLog
