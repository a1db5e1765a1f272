#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aars and target/test-aars, and links the app's and the AARs' resources with Debian's aapt
# into target/resources.ap_ and one R.java per package.
set -euo pipefail
cd "$(dirname "$0")"
target=target
gen=$target/generated-sources/aapt
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$gen" "$target/aar-res"
mkdir -p "$gen" "$target/aar-res" "$target/classes" "$target/test-classes"

# The classes of an AAR (classes.jar and libs/*.jar) go where kotlinc, javac and surefire see them.
unpack_classes() {
  local aar=$1 into=$2 tmp
  tmp=$(mktemp -d)
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$into"
  done
  rm -rf "$tmp"
}

resource_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unpack_classes "$aar" "$target/classes"
  dir=$target/aar-res/$name
  unzip -q -o "$aar" 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
  [ -d "$dir/res" ] || continue
  # aapt v1 knows <item type="id" name="x"/>, not <id name="x"/>.
  find "$dir/res" -path '*/values*' -name '*.xml' \
    -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  resource_args+=(-S "$dir/res")
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

for aar in "$target"/test-aars/*.aar; do
  [ -e "$target/aars/$(basename "$aar")" ] || unpack_classes "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resource_args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

# The committed R classes of these two packages hold the ids the code was written against.
rm -f "$gen/com/melnelor/tvbillboard/R.java" "$gen/androidx/fragment/R.java"
