// Stand-in for the host platform's database: the stand-ins read their rows from one data file,
// stubs/bank-data.json, or the file named by the system property ebg.stub.data.
package kd.bos.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StubData {
    public static <T> List<T> list(String table, Class<T> type) {
        String path = System.getProperty("ebg.stub.data", "stubs/bank-data.json");
        try {
            JSONArray rows = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getJSONArray(table);
            return rows == null ? new ArrayList<>() : rows.toJavaList(type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
