#!/usr/bin/env bash
# Android resources for the Maven build (no Android SDK): run by exec-maven-plugin in
# generate-sources, from the project's root, after dependency:copy-dependencies put every AAR
# dependency into target/aars.
#  1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (on the class path of
#     kotlinc, javac and surefire); META-INF/*.kotlin_module renamed per AAR so none is lost;
#  2. links the app's res (first) and every AAR's res with Debian's aapt 1 against
#     framework-res.apk: target/resources.ap_ (read by Robolectric) and R sources in
#     target/generated-sources/r (com.privanix.R and one R per AAR package);
#  3. aapt 1 knows no res/navigation: the app's navigation*/ folders are linked as xml*/ and a
#     class R.navigation (same ids as R.xml's entries for those files) is added to the app's R.
# Needs: apt-get install -y aapt android-framework-res
set -euo pipefail

ROOT=$(pwd)
TARGET=$ROOT/target
AARS=$TARGET/aars
WORK=$TARGET/android-res
CLASSES=$TARGET/classes
RGEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
MANIFEST=$ROOT/src/main/AndroidManifest.xml
APP_RES=$ROOT/src/main/res
ASSETS=$ROOT/src/main/assets
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "$MANIFEST missing" >&2; exit 1; }

rm -rf "$WORK" "$RGEN" "$APK"
rm -rf "$CLASSES/META-INF/services"
mkdir -p "$WORK/aar" "$RGEN" "$CLASSES/META-INF"

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

# Copies the classes of one jar into target/classes: its Kotlin module file gets a unique name
# (Kotlin needs each to find top-level functions), service files are appended, the rest of
# META-INF (manifest, signatures, versions/) is dropped.
unpack_jar() { # jar, name
  local jar=$1 name=$2 tmp f
  tmp=$(mktemp -d "$WORK/jar.XXXXXX")
  unzip -qqo "$jar" -d "$tmp"
  rm -f "$tmp/module-info.class"
  if [ -d "$tmp/META-INF" ]; then
    for f in "$tmp"/META-INF/*.kotlin_module; do
      [ -f "$f" ] && cp "$f" "$CLASSES/META-INF/$name-$(basename "$f")"
    done
    if [ -d "$tmp/META-INF/services" ]; then
      mkdir -p "$CLASSES/META-INF/services"
      for f in "$tmp"/META-INF/services/*; do
        [ -f "$f" ] && { cat "$f"; echo; } >> "$CLASSES/META-INF/services/$(basename "$f")"
      done
    fi
    rm -rf "$tmp/META-INF"
  fi
  cp -R "$tmp/." "$CLASSES/"
  rm -rf "$tmp"
}

# aapt 1 rejects some forms that newer AAPT accepts; rewrite them to equivalents it takes.
fix_res_for_aapt1() { # res dir
  local res=$1
  # values: <id name="x"/> -> <item type="id" name="x"/>; no format on <attr name="android:...">
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\s+name="android:[^"]*")\s+format="[^"]*"}{$1}g;
    s{<attr\s+format="[^"]*"\s+(name="android:[^"]*")}{<attr $1}g;'
  # other XML: an id used before it is defined -> declare it where used
  find "$res" -name '*.xml' -type f -not -path '*/values*/*' -print0 |
    xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
}

# 1. AARs
extra=() ; res_dirs=()
shopt -s nullglob
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$WORK/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unpack_jar "$dir/classes.jar" "$name"
  for lib in "$dir"/libs/*.jar; do unpack_jar "$lib" "$name-$(basename "$lib" .jar)"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fix_res_for_aapt1 "$dir/res"
    res_dirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
done
shopt -u nullglob

# 2. the app's res, copied so that navigation*/ can become xml*/
app_pkg=$(manifest_package "$MANIFEST")
app_res=$WORK/app-res
mkdir -p "$app_res"
nav_names=()
if [ -d "$APP_RES" ]; then
  cp -R "$APP_RES/." "$app_res/"
  for nav in "$app_res"/navigation*; do
    [ -d "$nav" ] || continue
    xml=$app_res/xml${nav#"$app_res"/navigation}
    mkdir -p "$xml"
    for f in "$nav"/*.xml; do
      [ -f "$f" ] || continue
      nav_names+=("$(basename "$f" .xml)")
      mv "$f" "$xml/"
    done
    rm -rf "$nav"
  done
  find "$app_res" -name '*.xml' -type f -print0 | xargs -0 -r perl -pi -e 's{\@navigation/}{\@xml/}g'
  fix_res_for_aapt1 "$app_res"
fi

pkgs=$(printf '%s\n' "${extra[@]}" | { grep -vxF -e "$app_pkg" -e '' || true; } | sort -u | paste -sd: -)
args=(package -f -m --auto-add-overlay -M "$MANIFEST" -S "$app_res" "${res_dirs[@]}")
[ -d "$ASSETS" ] && args+=(-A "$ASSETS")
args+=(-I "$FRAMEWORK")
[ -n "$pkgs" ] && args+=(--extra-packages "$pkgs")
args+=(-J "$RGEN" -F "$APK")
aapt "${args[@]}"

# 3. R.navigation, with the ids aapt gave those files as R.xml
r_java=$RGEN/${app_pkg//.//}/R.java
if [ ${#nav_names[@]} -gt 0 ]; then
  NAV_NAMES="$(printf '%s\n' "${nav_names[@]}" | sort -u)" perl -0pi -e '
    my %want = map { $_ => 1 } split /\n/, $ENV{NAV_NAMES};
    my ($xml) = /public static final class xml \{(.*?)\n    \}/s
      or die "R.java has no class xml\n";
    my $fields = "";
    while ($xml =~ /(public static final int (\w+)=0x[0-9a-fA-F]+;)/g) {
      $fields .= "        $1\n" if $want{$2};
    }
    my $cls = "    public static final class navigation {\n$fields    }\n";
    s/\}\s*\z/$cls}\n/ or die "R.java has no closing brace\n";' "$r_java"
fi
echo "android-resources: ${#extra[@]} AAR packages linked, R.java for $app_pkg and each of them"
