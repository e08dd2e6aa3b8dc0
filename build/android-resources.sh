#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, merges their classes for the class paths and runs aapt:
# R for the app and each library package, and the resources apk that Robolectric loads.
set -euo pipefail
target=$1 android_jar=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/aar-classes" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/aar-classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I "$android_jar" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"
