#!/usr/bin/env bash
# Unpacks the AARs' classes into target/classes and makes R.java for the app and each library
# with Debian's aapt (v1), after three small rewrites that aapt v1 needs on androidx resources.
set -euo pipefail
T=target
PKG=com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams
rm -rf "$T/aars" "$T/res-libs" "$T/generated-sources/r"
for a in "$T"/aar-files/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$T/aars/$n"; unzip -qo "$a" -d "$T/aars/$n"
done
mkdir -p "$T/res-libs" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
args=() pkgs=()
for d in "$T"/aars/*/; do
  n=$(basename "$d")
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/res-libs/$n"
    find "$T/res-libs/$n" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
      s#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
      s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g;
      s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="$1"#g;
      s#<item name="android:lStar">[^<]*</item>##g;
      s#<attr name="android:lStar"\s*/>##g;'
    [ -d "$T/res-libs/$n/layout" ] && find "$T/res-libs/$n" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'
    args+=(-S "$T/res-libs/$n")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" "${assets[@]}"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$PKG
P
# aapt's framework (API 29) lacks android:lStar (0x01010647), so it was dropped above. Put it back into
# ColorStateListItem in its sorted place (later indices move up), as androidx.core reads it.
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e '
  my $i;
  s#(int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\})#my @v = split /,\s*/, $2; $i = grep { hex($_) < 0x01010647 } @v;
    splice @v, $i, 0, "0x01010647"; $1 . join(", ", @v) . $3#e or next;
  s#(ColorStateListItem_\w+ = )(\d+);#$1 . ($2 >= $i ? $2 + 1 : $2) . ";"#ge;
  s#(\n(\s*)public static final int ColorStateListItem_android_alpha = \d+;)#$1\n$2public static final int ColorStateListItem_android_lStar = $i;#;'
