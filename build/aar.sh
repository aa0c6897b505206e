#!/usr/bin/env bash
# Called by the pom in generate-sources: unzips each AAR into target/aar/<groupId>.<artifactId>,
# puts its classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test),
# then runs aapt over the app's res and the main AARs' res to make R and target/resources.ap_.
# Arguments: local repository, build directory, framework-res.apk, main AARs, test AARs.
set -euo pipefail
repo=$1 target=$2 framework=$3 main_aars=$4 test_aars=$5

unpack() { # aar, classes folder
    local rel=${1#"$repo"/} dir
    rel=${rel%/*/*}                                   # groupId path/artifactId
    dir="$target/aar/$(dirname "$rel" | tr / .).$(basename "$rel")"
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
    done
    echo "$dir"
}

res_args=() packages=()
for aar in $main_aars; do
    dir=$(unpack "$aar" "$target/classes")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in $test_aars; do
    unpack "$aar" "$target/test-classes" > /dev/null
done

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
