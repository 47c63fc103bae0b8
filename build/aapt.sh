#!/usr/bin/env bash
# Generates R.java (app package + every AAR package) and the resource apk with Debian's aapt (aapt1).
# usage: aapt.sh <project dir (src/main/AndroidManifest.xml, src/main/res)> <module build dir> <R packages never to generate, ':'-separated> <extra app R packages, ':'-separated>
# Needs: apt-get install aapt android-framework-res   (aapt can't read Robolectric's android-all jar
# itself: its API 35 resources.arsc uses encodings newer than aapt 10 understands)
set -euo pipefail

module=$1
target=$2
excluded=${3:-}
# R classes for these packages too (the app's own modules, ':'-separated)
app_packages=${4:-}

here=$(cd "$(dirname "$0")" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-34}

command -v "$AAPT" >/dev/null || { echo "aapt.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aapt.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

manifest=$module/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt
out=$target/aapt
aars=$target/aars
rm -rf "$gen" "$out"
mkdir -p "$gen" "$out"

# 2. -S order = overlay priority (first wins): the app's res, then the AARs in Maven's resolution order
res_args=()
[ -d "$module/src/main/res" ] && res_args+=(-S "$module/src/main/res")
aar_res=()
packages=(${app_packages//:/ })
IFS=: read -r -a aar_files <<< "$(cat "$aars/order.txt")"
for aar in "${aar_files[@]}"; do
  [ -n "$aar" ] || continue
  dir=$aars/$(basename "$aar" .aar)-aar
  [ -d "$dir" ] || { echo "aapt.sh: $dir not unpacked" >&2; exit 1; }
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    aar_res+=("$dir/res")
  fi
  # an R class for each AAR package that has resources (R.txt lists them, its dependencies' included)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# 3. rewrite the aapt2-only constructs of the AARs' resources (in target/aars, never in src/)
[ ${#aar_res[@]} -eq 0 ] || perl "$here/fix-aar-res.pl" "${aar_res[@]}"

# drop duplicates and the packages whose R.java is hand-committed
extra=()
for p in "${packages[@]}"; do
  case ":$excluded:" in *":$p:"*) continue ;; esac
  case " ${extra[*]-} " in *" $p "*) continue ;; esac
  extra+=("$p")
done
extra_joined=$(IFS=:; echo "${extra[*]}")

assets_args=()
[ -d "$module/src/main/assets" ] && assets_args+=(-A "$module/src/main/assets")

# 4. aapt
set -x
"$AAPT" package -f -m \
  -M "$manifest" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${assets_args[@]}" \
  --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --extra-packages "$extra_joined" \
  -J "$gen" \
  -F "$out/resources.ap_"
{ set +x; } 2>/dev/null

cp "$manifest" "$out/AndroidManifest.xml"

for p in ${excluded//:/ }; do
  if [ -e "$gen/${p//.//}/R.java" ]; then
    echo "aapt.sh: generated $p.R although it is hand-committed" >&2; exit 1
  fi
done
echo "aapt.sh: R.java for $(find "$gen" -name R.java | wc -l) packages, $(du -h "$out/resources.ap_" | cut -f1) resources.ap_"
