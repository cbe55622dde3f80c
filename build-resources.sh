#!/bin/bash
# Run by Maven in generate-sources: unpacks the support library's AARs (Maven puts none on a class
# path), puts their classes in target/classes and has aapt make R and the resource apk. It also
# makes the key of the feed site's stand-in (stubs/FeedServer.java), which the tests trust.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes
args=(-S src/main/res)
packages=()
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    classes=$T/classes
    case "$aar" in *androidx.test.*) classes=$T/test-classes ;; esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*'
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        args+=(-S "$d/res")
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.apk
[ -f $T/feed.p12 ] || keytool -genkeypair -keyalg RSA -alias feeds -validity 3650 -dname CN=localhost \
    -ext SAN=dns:localhost,dns:www.fbi.gov -storetype PKCS12 -keystore $T/feed.p12 -storepass changeit
