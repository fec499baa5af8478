package com.eldatra.minecraft.component.dao;

import com.eldatra.minecraft.component.utils.YmlUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * JDBC access shared by every DAO through one connection, opened on first use from config.yml's
 * DataBase settings, and opened again once it has been closed. Values are bound as parameters.
 */
public class BaseDao {

    private static Connection connection;

    private static synchronized Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection(YmlUtil.getYmlV("config", "DataBase.url"), YmlUtil.getYmlV("config", "DataBase.user"), YmlUtil.getYmlV("config", "DataBase.password"));
        }
        return connection;
    }

    private PreparedStatement prepare(String sql, Object[] obj) throws SQLException {
        PreparedStatement ps = getConnection().prepareStatement(sql);
        for (int i = 0; i < obj.length; i++) {
            ps.setObject(i + 1, obj[i]);
        }
        return ps;
    }

    /**
     * Returns the number of rows changed, or 0 when the statement fails.
     */
    public int update(String sql, Object[] obj) {
        try (PreparedStatement ps = prepare(sql, obj)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The caller reads the rows, then hands the ResultSet to close, which closes its statement too.
     */
    public ResultSet select(String sql, Object[] obj) throws SQLException {
        PreparedStatement ps = prepare(sql, obj);
        try {
            return ps.executeQuery();
        } catch (SQLException e) {
            ps.close();
            throw e;
        }
    }

    public void close(ResultSet rs) {
        if (rs != null) {
            try {
                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the connected database has no table of that name; false when it has one or the
     * check fails.
     */
    public boolean needCreateTable(String tableName) {
        ResultSet rs = null;
        try {
            rs = select("SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ?", new Object[]{tableName});
            return rs.next() && rs.getInt(1) == 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(rs);
        }
    }
}
