/*
 * Chooses which classpath property files feed the environment according to the active Spring
 * profile, and registers the resolver that fills ${...} placeholders from them.
 */
package com.obroro.licensesdatabase.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

@Configuration
public class JPropertiesConfig {

    /**
     * Spring activates the "default" profile only when no other profile is set.
     */
    @Configuration
    @Profile("default")
    @PropertySource("classpath:lib.properties")
    static class Defaults { }

    /**
     * lib.properties loads first, then lib-production.properties, so keys repeated in the later
     * file win.
     */
    @Configuration
    @Profile("production")
    @PropertySource({"classpath:lib.properties", "classpath:lib-production.properties"})
    static class Productions { }
    
    @Configuration
    @Profile("test")
    @PropertySource({"classpath:lib.properties", "classpath:lib-test.properties"})
    static class Tests { }

    /**
     * Kept static so this post-processor is created before other configuration beans are
     * processed.
     */
    @Bean
    public static PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }

}
