package kd.ebg.receipt.common.utils;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public class FileCommonUtils {
    /**
     * The file of the class-path resource of that name when there is one, else the plain path.
     */
    public static File getFileByPath(String path) {
        URL url = Thread.currentThread().getContextClassLoader().getResource(path);
        if (url != null && "file".equals(url.getProtocol())) {
            try {
                return new File(url.toURI());
            } catch (URISyntaxException e) {
                // not a file name: fall back to the plain path
            }
        }
        return new File(path);
    }
}
