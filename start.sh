#!/usr/bin/env bash
# Runs the app in Robolectric, opens one screen, prints its texts and writes a PNG of it.
# usage: ./start.sh <activity class name> [picture.png]
set -euo pipefail
cd "$(dirname "$0")"
[ $# -ge 1 ] || { echo "usage: ./start.sh <activity class name> [picture.png]" >&2; exit 2; }
png=$(realpath -m "${2:-screen.png}")
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res
fi
mvn -B -q --no-transfer-progress install -DskipTests >/tmp/start-build.log 2>&1 || { cat /tmp/start-build.log >&2; exit 1; }
mvn -B -q --no-transfer-progress -pl app -Pstart test -Dstart.target="$1" -Dstart.png="$png" 2>/dev/null \
  | grep -E '^(screen|  text):' || { echo "start.sh: the screen did not open" >&2; exit 1; }
