#!/bin/sh
# Called by Maven (exec-maven-plugin, generate-sources) from ${basedir}.
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their
# classes into target/classes, links app + library res with aapt (v1) into
# target/resources.ap_ and R.java (app + every library package) into
# target/generated-sources/r, and tells Robolectric where these are.
set -eu
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null; then  # fresh machine (root)
  apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res unzip
fi
T="$PWD/target"
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES="-S src/main/res"
PKGS=""
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt2-isms aapt v1 rejects: <id name=".."/>, format= on android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    # aapt v1 rejects forward @id/ references inside layouts
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    RES="$RES -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  PKGS="$PKGS:$p"
done
PKGS=$(echo "$PKGS" | tr ':' '\n' | grep . | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$PKGS" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=health.monitor.heartbeat.checker.everjustapps
EOP
