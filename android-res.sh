#!/usr/bin/env bash
# Called by Maven after the AARs are copied to target/aar: puts each AAR's classes on the class
# path, makes R and target/resources.ap_ with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd target
rm -rf aar-x && mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
res=(-S ../src/main/res)
packages=()
for aar in aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "aar-x/$name"
    # androidx.test:monitor comes with Robolectric and belongs on the test class path only.
    out=classes
    [[ $name == androidx.test.* ]] && out=test-classes
    [ -f "aar-x/$name/classes.jar" ] && unzip -q -o "aar-x/$name/classes.jar" -d "$out" -x 'META-INF/*'
    [ -n "$(ls -A "aar-x/$name/res" 2>/dev/null)" ] && res+=(-S "aar-x/$name/res")
    if [ -s "aar-x/$name/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar-x/$name/AndroidManifest.xml")")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_custom_package=com.galrifen.prayertimes.auto
EOF
