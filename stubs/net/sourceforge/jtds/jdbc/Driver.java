// Stand-in for the jTDS SQL Server driver (no SQL Server can be had here): accepts
// jdbc:jtds:sqlserver: addresses without contacting their host and hands the connection to a
// local H2 database file in SQL Server mode (system property mind_games.db, else
// ~/.mind_games/scores), creating the BEST_PLAYERS table from best_players.sql when missing.
package net.sourceforge.jtds.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {

    private static final String URL_PREFIX = "jdbc:jtds:sqlserver:";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String file = System.getProperty("mind_games.db",
                System.getProperty("user.home") + "/.mind_games/scores");
        String h2Url = "jdbc:h2:file:" + file
                + ";MODE=MSSQLServer;INIT=RUNSCRIPT FROM 'classpath:/best_players.sql'";
        return new org.h2.Driver().connect(h2Url, new Properties());
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 3;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
