#!/bin/sh
# Puts the classes of the AARs that Maven copied to target/aar/<scope> on the class path
# and makes R and target/resources.ap_ from the app's and the AARs' resources with aapt.
set -e
T=target
RES=""
PKGS=""
for aar in $T/aar/*/*.aar; do
  dir=$T/aar-unpacked/$(basename "$aar" .aar)
  out=$T/classes
  [ "$(basename "$(dirname "$aar")")" = test ] && out=$T/test-classes
  mkdir -p "$dir" "$out"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && RES="$RES -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case ":$PKGS:" in *":$pkg:"*) ;; *) PKGS="$PKGS${PKGS:+:}$pkg" ;; esac
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PKGS"
