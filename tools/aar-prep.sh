#!/usr/bin/env bash
# AAR handling + resources for a Maven (no Gradle/SDK) Android build.
# Unpacks target/aar-files/*.aar (copied there by maven-dependency-plugin), puts every AAR's
# classes.jar + libs/*.jar into target/classes, and runs Debian's aapt (v1) over app + AAR res
# -> target/generated-sources/r (R.java per package) and target/resources.ap_ (for Robolectric).
# usage: aar-prep.sh <basedir> <target dir> <R package> <minSdk> <targetSdk>
set -euo pipefail
base=$1; tgt=$2; rpkg=$3; minsdk=$4; targetsdk=$5
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
rm -rf "$tgt/aar" "$tgt/generated-sources/r" "$tgt/res-app"
mkdir -p "$tgt/aar" "$tgt/classes" "$tgt/generated-sources/r"
# Rewrite aapt2-only syntax that aapt v1 rejects: <id name=../>, format= on android: attrs
# inside declare-styleable, and forward @id/ references in layouts.
normalize() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#="@id/#="@+id/#g'
}
# "Merged" manifest: the source one, plus <uses-sdk> if absent (Robolectric reads targetSdk from it).
man="$tgt/AndroidManifest.xml"; cp "$base/src/main/AndroidManifest.xml" "$man"
grep -q '<uses-sdk' "$man" || sed -i "0,/<application/s//<uses-sdk android:minSdkVersion=\"$minsdk\" android:targetSdkVersion=\"$targetsdk\" \/>\n    <application/" "$man"
cp -r "$base/src/main/res" "$tgt/res-app"; normalize "$tgt/res-app"
resargs=(-S "$tgt/res-app"); pkgs=()
for f in "$tgt"/aar-files/*.aar; do
  d="$tgt/aar/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$tgt/classes"; done
  if [ -n "$(find "$d/res" -type f -print -quit 2>/dev/null)" ]; then
    normalize "$d/res"; resargs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$tgt"/classes/META-INF/{MANIFEST.MF,*.SF,*.RSA,*.DSA}
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
IFS=:; extra="${pkgs[*]}:com.garbeno.abssstations"; unset IFS
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$man" "${resargs[@]}" "${assets[@]}" \
  -I "$fw" --min-sdk-version "$minsdk" --target-sdk-version "$targetsdk" --custom-package "$rpkg" \
  --extra-packages "$extra" -J "$tgt/generated-sources/r" -F "$tgt/resources.ap_"
echo "aar-prep: $(ls "$tgt"/aar-files/*.aar | wc -l) AARs, ${#pkgs[@]} with resources"
rm -rf "$tgt/aar-files"   # re-copied next build, so a changed dependency never leaves a stale AAR behind
