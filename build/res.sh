#!/usr/bin/env bash
# Android resource step of the Maven build (phase generate-sources), with Debian's aapt.
#  1. copies the sources to compile (src/main/java and stubs/, less build/excluded.txt and the
#     hand-written R$*.java classes that aapt generates) to target/src;
#     compiles the .proto files;
#  2. unpacks the AARs that the dependency plugin copied: their classes onto target/classes,
#     their res patched for aapt v1;
#  3. runs aapt over the app's res and the libraries' res: R.java, R.txt, target/resources.ap_;
#  4. writes one R per library package, extending the app's R, and Robolectric's test config.
set -euo pipefail
base=$1
pkg=$2
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar"

# 1. sources
rm -rf "$t/src"
mkdir -p "$t/src"
excl=$(mktemp)
grep -v '^\s*\(#\|$\)' "$base/build/excluded.txt" 2>/dev/null | sed 's/\s.*//' > "$excl" || true
echo '**/R$*.java' >> "$excl"
for root in src/main/java stubs; do
  [ -d "$base/$root" ] || continue
  (cd "$base/$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') |
  while read -r f; do
    case "$f" in */R\$*.java|R\$*.java) continue;; esac
    if grep -qxF "$root/$f" "$excl"; then continue; fi
    mkdir -p "$t/src/$(dirname "$f")"
    cp "$base/$root/$f" "$t/src/$f"
  done
done
rm -f "$excl"

# protobuf messages (src/main/proto, stubs/proto); a class that the sources already hold is not emitted twice
rm -rf "$t/generated-sources/proto"; mkdir -p "$t/generated-sources/proto"
for d in src/main/proto stubs/proto; do
  [ -d "$base/$d" ] || continue
  protoc -I"$base/$d" --java_out="$t/generated-sources/proto" $(cd "$base/$d" && find . -name '*.proto' | sed 's|^\./||')
done
(cd "$t/generated-sources/proto" && find . -name '*.java' | sed 's|^\./||') | while read -r f; do
  [ ! -f "$t/src/$f" ] || rm "$t/generated-sources/proto/$f"
done

# 2. libraries (once per set of AARs)
stamp=$t/aar/.done
if [ ! -f "$stamp" ] || [ -n "$(find "$t/aar-files" -newer "$stamp" -name '*.aar')" ]; then
  rm -rf "$t/aar"; mkdir -p "$t/aar"
  for a in "$t"/aar-files/*.aar; do
    n=$(basename "$a" .aar)
    unzip -q -o "$a" -d "$t/aar/$n"
    for j in "$t/aar/$n/classes.jar" "$t/aar/$n"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$t/classes" || [ $? -eq 11 ]
    done
    if [ -d "$t/aar/$n/res" ]; then
      find "$t/aar/$n/res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
        s/<id name=/<item type="id" name=/g;
        s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*" name="android:/<attr name="android:/g;
        s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};'
    fi
  done
  touch "$stamp"
fi

# 3. aapt
rm -rf "$t/app-res" "$t/merged-assets"
cp -r "$base/src/main/res" "$t/app-res"
mkdir -p "$t/merged-assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$t/merged-assets/"
for a in "$t"/aar/*/assets; do [ -d "$a" ] && cp -r "$a/." "$t/merged-assets/"; done
find "$t/app-res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
  s/<id name=/<item type="id" name=/g;
  s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};'
libres=()
for r in "$t"/aar/*/res; do [ -d "$r" ] && libres+=(-S "$r"); done
gen=$t/generated-sources/r
run_aapt() {
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$t/app-res" "${libres[@]}" -A "$t/merged-assets" \
    -I "$fw" --custom-package "$pkg" -J "$gen" -F "$t/resources.ap_" --output-text-symbols "$t"
}
# aapt v1 needs type 0x01 to be attr or empty; the pinned ids use attr 0x03, dimen 0x06, id 0x09,
# so every other type is pinned too, at the first free type id, entry 0.
pins=$t/app-res/values/public_types_generated.xml
mv "$t/app-res/values/public.xml" "$t/public.xml.keep"
run_aapt >/dev/null
mv "$t/public.xml.keep" "$t/app-res/values/public.xml"
used=" attr dimen id "
next=2
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  aapt dump resources "$t/resources.ap_" | sed -n 's/^ *resource 0x7f[0-9a-f]*0000 [^:]*:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' |
  while read -r type name; do
    case "$used" in *" $type "*) continue;; esac
    while [ $next -eq 3 ] || [ $next -eq 6 ] || [ $next -eq 9 ]; do next=$((next + 1)); done
    printf '  <public type="%s" name="%s" id="0x7f%02x0000"/>\n' "$type" "$name" $next
    used="$used$type "
    next=$((next + 1))
  done
  echo '</resources>'
} > "$pins"
run_aapt

# 4. library R classes and Robolectric's config
sed -i 's/public static final class /public static class /' "$gen/${pkg//.//}/R.java"
nested=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$gen/${pkg//.//}/R.java")
for m in "$t"/aar/*/AndroidManifest.xml; do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1
done | { sort -u; echo com.welnolin.idcheckio.sdk; } | while read -r lp; do
  [ "$lp" = "$pkg" ] && continue
  d=$gen/${lp//.//}
  mkdir -p "$d"
  {
    echo "package $lp;"
    echo "public final class R {"
    for c in $nested; do echo "  public static class $c extends $pkg.R.$c {}"; done
    echo "}"
  } > "$d/R.java"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
EOF
