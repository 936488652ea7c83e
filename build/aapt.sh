#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  aapt.sh <basedir> <target dir>
# 1. explodes target/aars/*.aar (copied there by maven-dependency-plugin) and puts their
#    classes.jar + libs/*.jar contents into target/classes (test-only aars -> target/test-classes)
# 2. runs aapt v1 once over app res + every aar res -> R.java for app + every library package,
#    and a resource apk (target/resources.ap_) for Robolectric
# 3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; TARGET=$2
FRAMEWORK=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=com.elsanix                 # manifest package == R package (kotlin code uses com.elsanix.R)
APP_ID=com.elsanix.taiwan           # applicationId

explode() {   # explode <dir with .aar files> <classes output dir>
  local dir=$1 out=$2 aar x
  mkdir -p "$out"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    x=${aar%.aar}
    if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
      rm -rf "$x"; mkdir -p "$x"; (cd "$x" && jar xf "$aar")
    fi
    [ -f "$x/classes.jar" ] && (cd "$out" && jar xf "$x/classes.jar")
    for j in "$x"/libs/*.jar; do [ -e "$j" ] && (cd "$out" && jar xf "$j"); done
  done
  rm -rf "$out/META-INF"
}
explode "$TARGET/aars"      "$TARGET/classes"
explode "$TARGET/aars-test" "$TARGET/test-classes"

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=""
for x in "$TARGET"/aars/*/; do
  [ -d "$x/res" ] && RES_ARGS+=(-S "${x%/}/res")
  p=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  PKGS="$PKGS $p"
done
EXTRA=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
# merged manifest for Robolectric: applicationId as package (class names in the manifest are absolute)
sed "s/package=\"$APP_PKG\"/package=\"$APP_ID\"/" "$BASE/src/main/AndroidManifest.xml" > "$TARGET/AndroidManifest.xml"

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -A "$BASE/src/main/assets" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  --rename-manifest-package "$APP_ID" \
  -F "$TARGET/resources.ap_"
set +x

CFG="$TARGET/generated-test-resources/aapt/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$TARGET/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
