// Stand-in for a DataTransport internal (not served): reads an upload reply, a number (the wait asked for), into a u4.h_2.
package u4;

public final class n_2 {
    public static Object a(java.io.BufferedReader reader) throws java.io.IOException {
        String line = reader.readLine();
        return new h_2(line == null ? 0L : Long.parseLong(line.trim()));
    }
}
