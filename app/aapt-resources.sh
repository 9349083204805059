#!/usr/bin/env bash
# Makes R (for the app and for each library package whose classes read their own R) and the
# resource package that Robolectric loads, with Debian's aapt, from the app's res/ and the
# res/ of every AAR that android-libs unpacked.
#   $1 the project's top folder   $2 this module's build folder
set -euo pipefail
top=$1
target=$2
aars="$top/android-libs/target/aar"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$gen"
mkdir -p "$gen"
aapt dump resources "$framework" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's|android:attr/||' \
  | sort -u > "$target/framework-attrs.txt"
python3 "$(dirname "$0")/normalize-res.py" "$aars" "$target/res-libs" "$target/framework-attrs.txt"
resdirs=(-S "$top/src/main/res")
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -d "$target/res-libs/$name/res" ] && resdirs+=(-S "$target/res-libs/$name/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -I "$framework" "${resdirs[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
python3 "$(dirname "$0")/normalize-res.py" --patch-r "$gen" "$target/res-libs"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.apps.fluity.dolli
PROPS
