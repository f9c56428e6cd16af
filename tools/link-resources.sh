#!/usr/bin/env bash
# Link the app's resources and those of every unpacked AAR into one resource
# package with Debian's aapt (v1), generate R.java for the app and for each
# library package (non-constant ids), and write the test_config.properties
# that tells Robolectric (binary resources mode) where it all is.
# Called from pom.xml (maven-antrun-plugin, phase generate-sources) with:
#   AAPT FRAMEWORK_RES AAR_FILES AARS_DIR CLASSES OUT SRC ANDROID_ALL
set -euo pipefail
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
here=$(cd "$(dirname "$0")" && pwd)

command -v "$AAPT" >/dev/null || { echo "aapt not found: run tools/setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: run tools/setup.sh" >&2; exit 1; }

# 1. unpack each AAR to its own folder, and its classes.jar (+ libs/*.jar) into
#    target/classes, which is on every compile and test class path.
python3 "$here/unpack-aars.py" "$AAR_FILES" "$AARS_DIR" "$CLASSES"

gen=$OUT/generated-sources/r
cfg=$OUT/generated-test-resources/com/android/tools
assets=$OUT/merged-assets
rm -rf "$gen" "$assets"
mkdir -p "$gen" "$cfg" "$assets"

# 2. the libraries' resources, rewritten for aapt v1; their packages get R classes too
res_args=()
pkgs=()
with_res=()
for d in "$AARS_DIR"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    with_res+=("$d")
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg=$d/R.txt")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$assets/"; fi
done
rm -rf "$OUT/aar-res"
while read -r r; do res_args+=(-S "$r"); done < <(python3 "$here/aapt1-res.py" "$OUT/aar-res" "${with_res[@]}")

# 3. android: resources newer than the API 29 framework (see make-framework-shim.sh)
bash "$here/make-framework-shim.sh" "$ANDROID_ALL" "$OUT/framework-shim" >/dev/null
"$AAPT" package -f -x -M "$OUT/framework-shim/AndroidManifest.xml" -S "$OUT/framework-shim/res" -F "$OUT/framework-shim.apk"
if [ -d "$SRC/assets" ]; then cp -r "$SRC/assets/." "$assets/"; fi

# aapt resolves android:lStar through the shim but still warns about it on every use: hide that noise only
quiet() { grep -vE 'ResTable_typeSpec entry count inconsistent|Entry identifier 0x[0-9a-f]+ is larger than entry count|Package not found for resource #0101|is beyond type entryCount' >&2 || true; }
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$SRC/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" -I "$OUT/framework-shim.apk" \
  -S "$SRC/res" "${res_args[@]}" \
  -A "$assets" \
  -J "$gen" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_" 2> >(quiet)

# 4. an R class for each library package, with only its own symbols (like Gradle's
#    non-transitive R classes); aapt's --extra-packages would give each one all ~20k.
python3 "$here/gen-r.py" "$OUT/R.txt" "$gen" $(printf '%s\n' "${pkgs[@]}" | sort -u -t= -k1,1)

cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$SRC/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.evvivo.app209278
PROPS
echo "linked $(( ${#res_args[@]} / 2 )) library resource folders; R classes for $(printf '%s\n' "${pkgs[@]}" | sort -u -t= -k1,1 | wc -l) library packages"
