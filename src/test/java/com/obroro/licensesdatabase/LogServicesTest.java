/*
 * Checks the two log services. The license access log stores product, installation, host and
 * status stamped with the current time, and bean validation refuses an empty host. It can also
 * list the distinct hosts one installation used on a given day. The action log service saves in
 * three forms and supports paged and specification queries.
 */
package com.obroro.licensesdatabase;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.obroro.licensesdatabase.entity.JActionLog;
import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.entity.JLicenseLog;
import com.obroro.licensesdatabase.entity.JProduct;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.validation.ConstraintViolationException;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;

class LogServicesTest extends ServiceTestBase {

    @Test
    void savesLicenseAccessLogStampedNow() {
        JProduct product = product("P1");
        JInstallation installation = installation("S1");
        long before = System.currentTimeMillis();
        JLicenseLog saved = licenseLogService.save(product, installation, "host1", JLicenseLog.LogStatus.EXPIRED_LICENSE);

        JLicenseLog log = licenseLogRepository.findById(saved.getId()).get();
        assertThat(log.getProduct().getId()).isEqualTo(product.getId());
        assertThat(log.getInstallation().getId()).isEqualTo(installation.getId());
        assertThat(log.getHost()).isEqualTo("host1");
        assertThat(log.getStatus()).isEqualTo(JLicenseLog.LogStatus.EXPIRED_LICENSE);
        // The one-second margin on each side tolerates rounding of the stored time.
        assertThat(log.getInstant().getTime()).isBetween(before - 1000, System.currentTimeMillis() + 1000);
    }

    @Test
    void accessLogWithEmptyHostIsRefused() {
        JProduct product = product("P1");
        JInstallation installation = installation("S1");
        // The violation message names the host property, and the count check below shows nothing
        // was stored.
        assertThatThrownBy(() -> licenseLogService.save(product, installation, "", JLicenseLog.LogStatus.OK))
                .isInstanceOf(ConstraintViolationException.class).hasMessageContaining("host");
        assertThat(licenseLogRepository.count()).isZero();
    }

    @Test
    void hostsAreListedOncePerHostForThatDayAndInstallation() {
        JProduct product = product("P1");
        JInstallation installation = installation("S1");
        licenseLogService.save(product, installation, "host1", JLicenseLog.LogStatus.OK);
        licenseLogService.save(product, installation, "host1", JLicenseLog.LogStatus.TOO_MANY_HOSTS);
        licenseLogService.save(product, installation, "host2", JLicenseLog.LogStatus.OK);
        licenseLogService.save(product, installation("S2"), "host3", JLicenseLog.LogStatus.OK);
        Date yesterday = new Date(System.currentTimeMillis() - 86_400_000L);
        // Yesterday is now minus 86,400,000 ms, always before today's start. host1 logged twice
        // must appear once, host3 belongs to S2 and host4 is dated yesterday, so only host1 and
        // host2 remain.
        licenseLogRepository.save(new JLicenseLog(product, installation, "host4", JLicenseLog.LogStatus.OK, yesterday));

        // Start of today in the JVM's default time zone, passed as the query's day.
        Date today = Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
        assertThat(licenseLogRepository.findHostsByInstallationAndDateGroupingByHost(installation.getId(), today))
                .containsExactlyInAnyOrder("host1", "host2");
    }

    @Test
    void actionLogSaveFormsAndQueries() {
        JInstallation installation = installation("S1");
        // Clears the creation entry the helper just wrote, so the three saves below are the only
        // rows counted.
        actionLogRepository.deleteAllInBatch();
        actionLogService.save("ana", "plain");
        JActionLog plain = lastLog();
        assertThat(plain.getUser()).isEqualTo("ana");
        assertThat(plain.getData()).isNull();
        assertThat(plain.getInstallation()).isNull();

        // An unsaved product with code X1 serializes to exactly {"code":"X1"}, so null fields such
        // as id are left out of the JSON.
        JProduct payload = new JProduct();
        payload.setCode("X1");
        actionLogService.save("bob", "with data", payload);
        assertThat(lastLog().getData()).isEqualTo("{\"code\":\"X1\"}");
        // A null payload with an installation stores no data but keeps the link.
        actionLogService.save("bob", "linked", null, installation);
        assertThat(lastLog().getData()).isNull();
        assertThat(lastLog().getInstallation().getId()).isEqualTo(installation.getId());

        // A page size of two still reports all three entries in its total.
        assertThat(actionLogService.findAll(PageRequest.of(0, 2)).getTotalElements()).isEqualTo(3);
        // Matches entries by the user column; two of the three were saved under that name.
        Specification<JActionLog> byBob = (root, query, builder) -> builder.equal(root.get("user"), "bob");
        assertThat(actionLogService.findAll(byBob)).extracting(JActionLog::getMsg).containsExactlyInAnyOrder("with data", "linked");
        assertThat(actionLogService.findAll(byBob, PageRequest.of(0, 1)).getTotalElements()).isEqualTo(2);
    }
}
