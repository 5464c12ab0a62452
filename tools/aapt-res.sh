#!/usr/bin/env bash
# Packages the app's resources with Debian's aapt (v1), run by the build (exec-maven-plugin, generate-sources).
#  1. unpacks each AAR that Maven copied to $AAR_FILES into $TARGET/aars and mends the aapt2-only syntax of its res;
#  2. pins the ids of the first commit's R.java: a public.xml for every R.java name that the res defines;
#  3. packages the app's res, each library's res as an overlay and the assets into $TARGET/resources.ap_;
#  4. writes each library's R class and com.obrinex.ads.R with aapt's final ids;
#  5. writes test_config.properties for Robolectric, and prints the R.java names that have no resource yet.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${TARGET:-$PWD/target}
AAR_FILES=${AAR_FILES:-$T/aar-files}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
PKG=com.obrinex.tvremotecontrol
RJAVA=src/main/java/com/obrinex/tvremotecontrol/R.java
GEN=$T/generated-sources/aapt
IDS=$T/aapt-app-ids/res
quiet() { grep -v -e 'ResourceType' -e '^$' >&2 || true; }

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 2; }
[ -f "$FW" ] || { echo "$FW is missing: apt-get install android-framework-res" >&2; exit 2; }
if [ "$(awk '/class attr/{a=1} a&&/ = [0-9]+;/{v=$6; sub(/;/,"",v); print int(v/65536)%256; exit}' "$RJAVA")" != 1 ]; then
  echo "R.java: attr must be type 0x01 for aapt v1 (swap the anim and attr type bytes, see README)" >&2; exit 3
fi

# 1. the AARs
rm -rf "$T/aars" "$IDS" "$GEN"; mkdir -p "$T/aars" "$IDS/values" "$GEN"
libres=()
for f in "$AAR_FILES"/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g'
  # ids that the library's XML names before (or without) defining them
  { grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$d/res" || true; } | sed -E 's#@\+?id/##' | sort -u > "$d/ids.used"
  { grep -rhoE '<item type="id" name="[^"]*"' "$d/res" || true; } | sed -E 's#.*name="##; s#"##' | sort -u > "$d/ids.defined"
  mkdir -p "$d/res/values"
  { echo '<resources>'; comm -23 "$d/ids.used" "$d/ids.defined" | sed 's#.*#  <item type="id" name="&"/>#'; echo '</resources>'; } \
    > "$d/res/values/zz_forward_ids.xml"
  libres+=(-S "$d/res")
done

# 2. the app's ids, then the ids of R.java pinned in a public.xml
{ echo '<resources>'
  { grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res 2>/dev/null || true; } | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/values/ids.xml"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
common=(--auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$IDS" "${libres[@]}" -I "$FW")
aapt package -f "${common[@]}" -F "$T/aapt-pass1.ap_" 2> >(quiet)
aapt dump resources "$T/aapt-pass1.ap_" 2>/dev/null | sed -nE "s#^ *spec resource 0x[0-9a-f]+ $PKG:([a-z]+)/([^:]+):.*#\1 \2#p" | sort -u > "$T/aapt-pass1.names"
awk '
  FNR==NR { real[$1 " " $2]=1; n=$2; gsub(/\./, "_", n); name[$1 " " n]=$2; next }
  /static final class/ { type=$5; next }
  type!="styleable" && /public static int [A-Za-z0-9_]+ = [0-9]+;/ {
    f=$4; v=$6; sub(/;/, "", v)
    if ((type " " f) in name) printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name[type " " f], v > pub
    else print type "/" f > miss
  }' "$T/aapt-pass1.names" pub=/dev/stdout miss="$T/aapt-r-missing.txt" "$RJAVA" > "$T/public.body"
{ echo '<resources>'; cat "$T/public.body"; echo '</resources>'; } > "$IDS/values/public.xml"

# 3. the resources apk
mkdir -p "$T/aapt-symbols" "$T/aapt-gen"
aapt package -f -m "${common[@]}" "${assets[@]}" -J "$T/aapt-gen" --output-text-symbols "$T/aapt-symbols" \
  -F "$T/resources.ap_" 2> >(quiet)

# 4. the library R classes and com.obrinex.ads.R, with the final ids
write_r() { # package, names file (R.txt form)
  local out=$GEN/${1//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$1" '
    FNR==NR { k=$2 " " $3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; kind[k]=$1; next }
    { k=$2 " " $3; if (!(k in val) || seen[k]++) next
      body[$2]=body[$2] sprintf("    public static final %s %s = %s;\n", kind[k], $3, kind[k]=="int[]" ? "new int[]" val[k] : val[k]) }
    END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$T/aapt-symbols/R.txt" "$2" > "$out"
}
n=0
for d in "$T"/aars/*/; do
  [ -s "$d/R.txt" ] || continue
  p=$(sed -nE 's#.*package="([^"]+)".*#\1#p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] || continue
  write_r "$p" "$d/R.txt"; n=$((n+1))
done
write_r com.obrinex.ads "$T/aapt-symbols/R.txt"

# 5. Robolectric's view of the app
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
echo "aapt: ${#libres[@]} library res dirs / 2, $n library R classes, $(wc -l < "$T/public.body") R.java ids pinned"
if first=$(git rev-list --max-parents=0 HEAD 2>/dev/null | tail -1) && [ -n "$first" ]; then
  git ls-tree -r --name-only "$first" src/main/java | sed 's#^src/main/java/##' | sort > "$T/first-commit.files"
  { grep -v "^#" "${EXCLUDED:-tools/excluded.txt}" || true; } | sed '/^$/d' | sort > "$T/excluded.files"
  echo "first-commit files compiled: $(comm -23 "$T/first-commit.files" "$T/excluded.files" | while read -r f; do [ -f "src/main/java/$f" ] && echo; done | wc -l) of $(wc -l < "$T/first-commit.files"); excluded: $(wc -l < "$T/excluded.files")"
fi
echo "R.java names with no resource yet: $(wc -l < "$T/aapt-r-missing.txt") (target/aapt-r-missing.txt)"
sort "$T/aapt-r-missing.txt" | awk -F/ '$1!=t { if (t) print line; t=$1; line="  " t ":" } { line=line " " $2 } END { if (t) print line }'
