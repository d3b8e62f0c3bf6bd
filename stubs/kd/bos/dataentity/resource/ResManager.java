// Stand-in for the host platform's resource manager: the host has no translations here, so the text
// comes back as it is.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String id, String project, Object... args) {
        return text;
    }
}
