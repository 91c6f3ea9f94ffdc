#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of each AAR in target/aar into target/classes,
# then links the AARs' resources and src/main/res with Debian's aapt2 into target/app.apk and R.
set -e
cd "$(dirname "$0")/target"
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
mkdir -p classes gen assets unpacked
libs=() packages=()
for aar in aar/*.aar; do
  dir=unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
  [ ! -f "$dir/classes.jar" ] || (cd classes && jar xf "../$dir/classes.jar")
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    $aapt2 compile --dir "$dir/res" -o "$dir.zip"
    libs+=(-R "$dir.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
$aapt2 compile --dir ../src/main/res -o app.zip
$aapt2 link -o app.apk -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" -R app.zip \
  --stable-ids ../ids.txt --java gen --extra-packages "$(IFS=:; echo "${packages[*]}")"
