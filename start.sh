#!/usr/bin/env bash
# Starts the stub servers, runs the app in Robolectric, opens one screen through the app's router,
# prints its texts and writes a PNG of it.
# usage: ./start.sh <in-app URL | route path | activity class name> [picture.png]
set -euo pipefail
cd "$(dirname "$0")"
[ $# -ge 1 ] || { echo "usage: ./start.sh <in-app URL | route path | activity class name> [picture.png]" >&2; exit 2; }
png=$(realpath -m "${2:-screen.png}")
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res
fi
# builds the modules in one reactor (nothing is installed into ~/.m2) and runs only StartScreen
log=$(mktemp)
mvn -B -q --no-transfer-progress -pl app -am -Pstart package -Dstart.target="$1" -Dstart.png="$png" >"$log" 2>&1 \
  || { tail -40 "$log" >&2; echo "start.sh: the screen did not open" >&2; exit 1; }
grep -E '^(screen|  text):' "$log"; rm -f "$log"
