/*
 * Opens an authenticated Jedis connection from the redis configuration and writes expiring string
 * keys through it. getJedis returns null when Redis is switched off or setup fails, and setKey
 * does nothing when handed null.
 */
package com.eldatra.minecraft.component.utils;

import redis.clients.jedis.Jedis;

public class JedisUtil {
//    创建jedis
    public static Jedis getJedis() {
        Jedis jedis = null;
        // Only the literal false, in any letter case, disables Redis. Any other value, including
        // an empty string, still attempts a connection.
        if ("false".equalsIgnoreCase(YmlUtil.getYmlV("config", "isUseRedis"))) {
            return null;
        }
        try {
            jedis = new Jedis(YmlUtil.getYmlV("redis", "Jedis.jedisHost"), Integer.parseInt(YmlUtil.getYmlV("redis", "Jedis.jedisPort")));
            jedis.auth(YmlUtil.getYmlV("redis", "Jedis.jedisPassword"));
            return jedis;
        } catch (Exception e) {
            e.printStackTrace();
            // Any connection, port-parse or auth failure yields null, which setKey treats as a
            // no-op; a socket that did connect is closed first.
            if (jedis != null) {
                jedis.close();
            }
            return null;
        }
    }

//    设置jedis存储，expire的单位是秒
    public static void setKey(final Jedis jedis, final String key, final String val, final String expire) {
        if (jedis == null) {
            return;
        }
        // If expire is not a whole number, the key is still written in finally and expires after
        // this 150-second default.
        int expireSeconds = 150;
        try {
            expireSeconds = Integer.parseInt(expire);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jedis.set(key, val);
            jedis.expire(key, expireSeconds);
        }
    }
}
