#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): Maven puts no AAR on a class path, so this
# unpacks each AAR that it copied, puts its classes.jar on the class path (target/classes, or
# target/test-classes for Robolectric's own androidx.test ones), then has Debian's aapt make R and
# the resource package (target/resources.ap_) that Robolectric reads, from the app's resources
# first and the support library's after them.
# Usage: android-resources.sh AAR_DIR R_DIR TARGET_DIR
set -euo pipefail
aars=$1 rdir=$2 target=$3
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    case $(basename "$aar") in
        androidx.test.*) out=$target/test-classes ;;
        *) out=$target/classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        mkdir -p "$out"
        unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    fi
done
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res \
    -S "$aars/com.android.support.appcompat-v7-28.0.0/res" \
    -S "$aars/com.android.support.support-compat-28.0.0/res" \
    -S "$aars/com.android.support.coordinatorlayout-28.0.0/res" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -J "$rdir" -F "$target/resources.ap_"
