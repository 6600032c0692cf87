#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/dependency: their classes go to
# target/classes, their resources to aapt, which writes R (target/generated-sources/r) and the
# resource package that Robolectric loads (target/res.apk).
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/generated-sources/r
resources=(-S src/main/res)
packages=()
for aar in target/dependency/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && resources+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --custom-package com.code.files --extra-packages "$extra" -F target/res.apk
