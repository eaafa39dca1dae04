#!/usr/bin/env bash
# Called by maven-antrun-plugin at generate-sources. Links src/main/res with the res/ of every
# unpacked AAR (target/aars/main/*) with Debian's aapt (v1) against the framework resources given
# (android-all 14's jar, API 34), writes
# R.java for the app package, for every AAR package that has resources and for own extra packages,
# the resource apk, and the Robolectric test_config.properties.
# args: <basedir> <build dir> <framework-res.apk> <own extra packages, colon separated>
set -euo pipefail
base=$1; build=$2; framework=$3; own=${4:-}
# unpack each AAR once (target/aars/<scope>/<file name>/), then its classes.jar and libs/*.jar into
# target/classes (main) or target/test-classes (test-only AARs): both are on Maven's class paths.
for scope in main test; do
  out=$build/classes; [ $scope = test ] && out=$build/test-classes
  mkdir -p "$out" "$build/aars/$scope"
  for f in "$build"/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$build/aars/$scope/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -q -o "$j" -d "$out"
      done
      # aapt v1 does not know some aapt2 syntax found in newer AARs: rewrite it
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
          -E -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#'
        # aapt2 takes ids that a layout names before it declares them; aapt v1 wants them declared
        find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
        # aapt2's <macro> (material): put each macro's value where it is used, then drop it
        if grep -rqs '<macro' "$d/res"; then python3 - "$d/res" <<'PY'
import os, re, sys
files = [os.path.join(r, f) for r, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
        macros[k] = v.strip()
for _ in range(5):
    macros = {k: re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], v) for k, v in macros.items()}
for f in files:
    t = open(f).read()
    u = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    u = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], u)
    if u != t: open(f, 'w').write(u)
PY
        fi
      fi
      touch "$d"
    fi
  done
done
gen=$build/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
res_args=(-S "$base/src/main/res")
pkgs=()
for aar in "$build"/aars/main/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
  if [ -s "$aar/R.txt" ] && [ -f "$aar/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" $(tr ':' '\n' <<<"$own") | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" -J "$gen" --extra-packages "$extra" \
  -F "$build/resources.ap_"
cfg=$build/test-classes/com/android/tools
mkdir -p "$cfg"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs linked, R for $app_pkg + $(tr ':' '\n' <<<"$extra" | wc -l) extra packages"
