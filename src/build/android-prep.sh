#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin). Needs: aapt, android-framework-res (Debian), a JDK.
#  1. puts the classes of the unpacked AARs on the class path (target/classes, or target/test-classes for test-scope AARs)
#  2. runs aapt: R.java for the app and for every AAR package, and the binary resource apk for Robolectric
set -euo pipefail
BASE=$1; OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN=$OUT/generated-sources/r
rm -rf "$GEN" "$OUT/merged-assets"; mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes" "$OUT/native"

unzip_to() { # archive into dir (unzip is much faster than a JVM per jar)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
unjar() { # jar into dir, skipping the manifest and signatures
  unzip_to "$1" "$2" && rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
}
RES=(-S "$BASE/src/main/res")
PKGS=()
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for aar in "$OUT"/aars/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$OUT/aars/$scope/x/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip_to "$aar" "$d"
    [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$dest"; done
    [ $scope = main ] || continue
    if [ -d "$d/res" ]; then
      # AARs built by newer AGP write <id name=".."/>; aapt (v1) wants <item type="id" name=".."/>
      # android:lStar is API 31; Debian's framework-res.apk is API 29: drop it (R field aliased below)
      # and rejects a format on a framework attr (<attr format=".." name="android:.."/>)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
      RES+=(-S "$d/res")
    fi
    [ -d "$d/assets" ] && { mkdir -p "$OUT/merged-assets"; cp -r "$d/assets/." "$OUT/merged-assets/"; }
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()   # the app's assets win over the AARs' (aapt v1 takes one -A)
[ -d "$BASE/src/main/assets" ] && { mkdir -p "$OUT/merged-assets"; cp -r "$BASE/src/main/assets/." "$OUT/merged-assets/"; }
[ -d "$OUT/merged-assets" ] && ASSETS=(-A "$OUT/merged-assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} -F "$OUT/app.ap_"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar on API 31+: alias it to ColorStateListItem_lStar
find "$GEN" -name R.java -exec sed -i -E \
  's/^(\s*)(public static final int ColorStateListItem_lStar\s*=\s*([0-9]+);)/\1\2\n\1public static final int ColorStateListItem_android_lStar = \3;/' {} +
echo "android-prep: R for $(find "$GEN" -name R.java | wc -l) packages, $OUT/app.ap_ $(stat -c %s "$OUT/app.ap_") bytes"
