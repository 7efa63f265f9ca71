#!/bin/bash
# Unpacks each AAR's classes into target/classes (test AARs into target/test-classes)
# and links the project's resources with those of the AARs by aapt into target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
t=target; mkdir -p $t/classes $t/test-classes $t/generated-sources/r
unpack() { # aar, folder for its classes
  local d=$t/aar-x/$(basename "$1" .aar); mkdir -p "$d"
  unzip -o -q "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null
  [ -d "$d/libs" ] && for j in "$d"/libs/*.jar; do unzip -o -q "$j" -d "$2" -x 'META-INF/*' >/dev/null; done
  true
}
for a in $t/aar-test/*.aar; do unpack "$a" $t/test-classes; done
# old support library: its classes only (the refresh layout links against them)
for a in $t/aar-classes/*.aar; do unpack "$a" $t/classes; done
res=(-S src/main/res); pk=()
for a in $t/aar/*.aar; do
  unpack "$a" $t/classes; d=$t/aar-x/$(basename "$a" .aar)
  [ -d "$d/res" ] || continue
  # aapt 1 knows ids only as <item type="id">
  find "$d/res" -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
  res+=(-S "$d/res")
  pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_
