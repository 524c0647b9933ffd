package coursehelper.server;

/** Test data: rows put straight into the running replacement server's store, for lists longer than a page. */
public final class Rows {

    private Rows() {
    }

    /** Adds n rows of that kind with these fields; a "#" in a text value becomes the row's number (1 to n). */
    public static void add(Server server, int n, String kind, Object... fields) {
        synchronized (server.db) {
            for (int i = 1; i <= n; i++) {
                Object[] row = fields.clone();
                for (int k = 1; k < row.length; k += 2) {
                    if (row[k] instanceof String) {
                        row[k] = ((String) row[k]).replace("#", String.valueOf(i));
                    }
                }
                server.db.add(kind, row);
            }
        }
    }
}
