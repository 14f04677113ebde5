// Stand-in for AndroidX ProfileInstaller's ProfileInstallerInitializer (androidx.profileinstaller),
// which no registry here serves. This program's sources use it only as a type: the frame callback
// that schedules the profile install after startup is the program's own FrameTaskRunner.
package androidx.profileinstaller;

/** Names the starter of the app's compilation profile install; callers call none of its members. */
public class ProfileInstallerInitializer {
}
