#!/usr/bin/env bash
# Called by the Maven build with its target folder. Unpacks each AAR that Maven copied into
# target/aars: its classes (and libs/*.jar) go into target/classes, so that they are on the compile
# and test class path; its resources are compiled with the app's by Debian's aapt, which writes R
# for the app and for each AAR package that has resources, and the resources.ap_ that Robolectric
# reads.
set -euo pipefail
cd "$1"
base=$(cd .. && pwd)
mkdir -p classes generated-sources/r aar-unpacked
res=() packages=()
for aar in aars/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes -x 'META-INF/*'; fi
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
