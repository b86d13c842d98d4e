/*
 * Boots the whole application once per profile. Through its JdbcTemplate it checks which
 * MySQL-style database the context connects to and that the five entity tables exist there.
 */
package com.obroro.licensesdatabase;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

class LicensesCommonsApplicationTest {

    /**
     * The default profile runs first, so its schema update has made the tables that production
     * only uses.
     */
    @ParameterizedTest
    @CsvSource({"default, licenses", "production, licenses", "test, licenses_test"})
    void startsOnTheProfileDatabaseWithTheFiveTables(String profile, String database) {
        SpringApplicationBuilder builder = new SpringApplicationBuilder(LicensesCommonsApplication.class);
        // The default case runs without setting a profile. Try-with-resources closes each context
        // so the next boot starts fresh.
        try (ConfigurableApplicationContext context = (profile.equals("default") ? builder : builder.profiles(profile)).run()) {
            JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
            assertThat(jdbc.queryForObject("SELECT DATABASE()", String.class)).isEqualTo(database);
            // The check uses contains rather than an exact match, so extra tables in the schema do
            // not fail the test.
            assertThat(jdbc.queryForList("SELECT table_name FROM information_schema.tables WHERE table_schema = DATABASE()", String.class))
                    .contains("product", "installation", "license", "license_log", "action_log");
        }
    }
}
