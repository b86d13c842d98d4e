/*
 * Checks the installation service against the test database: each save writes an action log entry
 * linked to the installation. An old serial naming a different installation turns the save into a
 * copy, which deactivates the source, gives the target one copy of each source license, and chains
 * serials with ';'. Deletion with its cascades, bulk deletion and the text search specification
 * are covered too.
 */
package com.obroro.licensesdatabase;

import static org.assertj.core.api.Assertions.assertThat;

import com.obroro.licensesdatabase.entity.JActionLog;
import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.entity.JLicenseLog;
import com.obroro.licensesdatabase.entity.JProduct;
import com.obroro.licensesdatabase.service.specifications.InstallationGenericSpecification;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageRequest;

class InstallationServiceTest extends ServiceTestBase {

    @Test
    void savesFindsAndUpdatesInstallationsWithLinkedLogs() {
        // The helper saves through the service, so a creation entry already exists and links to
        // the new id.
        JInstallation installation = installation("S1");
        assertThat(installation.isActive()).isTrue();
        assertThat(lastLog().getMsg()).isEqualTo("Instalação criada");
        assertThat(lastLog().getInstallation().getId()).isEqualTo(installation.getId());

        // Saving an existing row again is logged as an update, not as a creation.
        installation.setEmail("a@b.c");
        installationService.save(installation, "ana");
        JActionLog log = lastLog();
        assertThat(log.getMsg()).isEqualTo("Informações da instalação atualizadas");
        assertThat(log.getInstallation().getId()).isEqualTo(installation.getId());
        assertThat(installationService.findById(installation.getId())).get().extracting(JInstallation::getEmail).isEqualTo("a@b.c");
        assertThat(installationService.findBySerial("S1").getId()).isEqualTo(installation.getId());
        // An unknown serial gives null rather than an empty Optional, unlike findById.
        assertThat(installationService.findBySerial("none")).isNull();
    }

    @Test
    void oldSerialNamingTheSameInstallationIsAPlainUpdate() {
        JInstallation installation = installation("S1");
        license(product("P1"), installation);
        // An old serial naming the installation itself must neither copy nor deactivate; the
        // single license staying single shows nothing was duplicated.
        installation.setOldSerial("S1");
        installationService.save(installation, "ana");

        assertThat(lastLog().getMsg()).isEqualTo("Informações da instalação atualizadas");
        assertThat(installationService.findBySerial("S1").isActive()).isTrue();
        assertThat(licenseRepository.findByInstallation(installation)).hasSize(1);
    }

    @Test
    void copyDeactivatesTheSourceChainsSerialsAndCopiesLicensesOnce() {
        JProduct product = product("P1");
        JInstallation a = installation("A");
        license(product, a);
        JInstallation b = installation("B");
        JInstallation c = installation("C");
        JInstallation d = installation("D");

        // B names A as its old serial, so this save copies A's license onto B and deactivates A.
        b.setOldSerial("A");
        installationService.save(b, "ana");
        assertThat(lastLog().getMsg()).isEqualTo("Informações da instalação copiadas");
        assertThat(installationService.findBySerial("A").isActive()).isFalse();
        assertThat(licenseRepository.findByInstallation(b)).hasSize(1)
                .allSatisfy(license -> assertThat(license.getProduct().getId()).isEqualTo(product.getId()));
        // A second save of B with the same old serial must not copy the license again, so the
        // count stays at one.
        installationService.save(b, "ana");
        assertThat(licenseRepository.findByInstallation(b)).hasSize(1);

        // C names B, whose old serial is already A, so the chain grows to A;B. D's save then
        // yields A;B;C, and the one license is carried along each step.
        c.setOldSerial("B");
        assertThat(installationService.save(c, "ana").getOldSerial()).isEqualTo("A;B");
        d.setOldSerial("C");
        assertThat(installationService.save(d, "ana").getOldSerial()).isEqualTo("A;B;C");
        assertThat(licenseRepository.findByInstallation(d)).hasSize(1);
    }

    @Test
    void deleteByIdTakesLicensesAndLogsAlongAndLogsWithoutLink() {
        JInstallation installation = installation("S1");
        JProduct product = product("P1");
        license(product, installation);
        // Adds an access log row tied to the installation, to show that it is removed along with
        // the installation.
        licenseLogService.save(product, installation, "host1", JLicenseLog.LogStatus.OK);

        installationService.deleteById(installation.getId(), "ana");

        assertThat(installationService.findById(installation.getId())).isEmpty();
        assertThat(licenseRepository.count()).isZero();
        assertThat(licenseLogRepository.count()).isZero();
        // The removal entry carries no installation link, since a linked row would be cascaded
        // away. It keeps the removed installation as JSON in its data.
        JActionLog log = lastLog();
        assertThat(log.getMsg()).isEqualTo("Instalação removida.");
        assertThat(log.getInstallation()).isNull();
        assertThat(log.getData()).contains("\"serial\":\"S1\"");
    }

    @Test
    void deleteAllRemovesEveryInstallation() {
        // The license makes the bulk delete run with a dependent row present.
        license(product("P1"), installation("S1"));
        installation("S2");
        installationService.deleteAll();
        assertThat(installationRepository.count()).isZero();
    }

    @Test
    void genericSpecificationMatchesAnyTextField() {
        JInstallation bySerial = installation("xfindx");
        JInstallation byEmail = installation("S2");
        byEmail.setEmail("find@mail");
        JInstallation byAlias = installation("S3");
        byAlias.setAlias("my find");
        // Fields changed after the helper's save are saved again directly through the repository
        // before the search runs; the serial-only case needs no second save.
        JInstallation byOldSerial = installation("S4");
        byOldSerial.setOldSerial("old-find");
        installationRepository.saveAll(List.of(byEmail, byAlias, byOldSerial));
        // S5 matches no field and must be left out.
        installation("S5");

        InstallationGenericSpecification spec = new InstallationGenericSpecification("find");
        assertThat(installationService.findAll(spec)).extracting(JInstallation::getId)
                .containsExactlyInAnyOrder(bySerial.getId(), byEmail.getId(), byAlias.getId(), byOldSerial.getId());
        // With a page size of three, the total still counts all four matches.
        assertThat(installationService.findAll(spec, PageRequest.of(0, 3)).getTotalElements()).isEqualTo(4);
    }
}
