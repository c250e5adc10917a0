package com.evnorex.cloud.core.dal.common.mybatis;

import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.ibatis.mapping.DatabaseIdProvider;
import org.apache.ibatis.mapping.VendorDatabaseIdProvider;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * 根据数据源类型加载对应目录下的sqlmap
 */
public class AutoDetectSqlSessionFactoryBean extends SqlSessionFactoryBean {

    @Override
    public void afterPropertiesSet() throws Exception {
        // Reads the parent's private dataSource field reflectively; it must already be set, or the
        // vendor lookup below has nothing to inspect.
        DataSource dataSource = (DataSource) FieldUtils.readField(this, "dataSource", true);
        DatabaseIdProvider databaseIdProvider = new VendorDatabaseIdProvider();
        String databaseId = databaseIdProvider.getDatabaseId(dataSource).toLowerCase();
        Properties p = new Properties();
        p.put("dbtype", databaseId);
        // Replaces any configuration properties assigned earlier with just dbtype.
        setConfigurationProperties(p);
        PathMatchingResourcePatternResolver resourceLoader = new PathMatchingResourcePatternResolver();
        Resource[] mapperLocations = resourceLoader.getResources("classpath*:sqlmap/" + databaseId + "/*.xml");
        setMapperLocations(mapperLocations);
        // Must come last, because the parent builds the factory from the properties and mapper
        // locations set above.
        super.afterPropertiesSet();
    }
}
