/*
 * Checks the license service. Saves and deletes are logged against the license's installation with
 * the license as JSON. Lookups, existence checks and deletes are scoped to the given installation,
 * so an id from another installation matches nothing. Also checks the repository query by
 * installation serial and product code.
 */
package com.obroro.licensesdatabase;

import static org.assertj.core.api.Assertions.assertThat;

import com.obroro.licensesdatabase.entity.JActionLog;
import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.entity.JLicense;
import com.obroro.licensesdatabase.entity.JProduct;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageRequest;

class LicenseServiceTest extends ServiceTestBase {

    @Test
    void savesListsFindsAndDeletesLicensesOfAnInstallation() {
        JInstallation installation = installation("S1");
        JLicense license = license(product("P1"), installation);
        assertThat(lastLog().getMsg()).isEqualTo("Licença criada");
        license.setQuantity(5);
        licenseService.save(license, "ana");
        JActionLog log = lastLog();
        assertThat(log.getMsg()).isEqualTo("Informações da licença atualizadas");
        assertThat(log.getInstallation().getId()).isEqualTo(installation.getId());
        // The JSON payload nests the product and installation, so their code and serial appear
        // beside the quantity.
        assertThat(log.getData()).contains("\"quantity\":5", "\"code\":\"P1\"", "\"serial\":\"S1\"");

        assertThat(licenseService.findByInstallation(PageRequest.of(0, 10), installation).getTotalElements()).isEqualTo(1);
        assertThat(licenseService.findByInstallationAndId(installation, license.getId()))
                .get().extracting(JLicense::getQuantity).isEqualTo(5);
        assertThat(licenseService.existsByInstallationAndId(installation, license.getId())).isTrue();

        licenseService.deleteByInstallationAndId(installation, license.getId(), "ana");
        assertThat(lastLog().getMsg()).isEqualTo("Licença removida da instalação");
        assertThat(licenseService.existsByInstallationAndId(installation, license.getId())).isFalse();
    }

    @Test
    void licenseIdOfAnotherInstallationDeletesNothing() {
        JInstallation owner = installation("S1");
        JInstallation other = installation("S2");
        JLicense license = license(product("P1"), owner);

        // The id exists but belongs to the owner, so the scoped check is false and the delete
        // leaves the row in place.
        assertThat(licenseService.existsByInstallationAndId(other, license.getId())).isFalse();
        licenseService.deleteByInstallationAndId(other, license.getId(), "ana");
        assertThat(licenseRepository.findById(license.getId())).isPresent();
        // Whichever entry is newest carries no data, so no license payload was logged for the
        // refused delete.
        assertThat(lastLog().getData()).isNull();
    }

    @Test
    void findsLicenseBySerialAndProductCode() {
        JInstallation installation = installation("S1");
        JProduct p1 = product("P1");
        JLicense wanted = license(p1, installation);
        license(product("P2"), installation);
        // P1 on S2 and P2 on S1 both exist, but the pair S2 and P2 does not, so that lookup is
        // empty.
        license(p1, installation("S2"));

        assertThat(licenseRepository.findByInstallationSerialAndProductCode("S1", "P1"))
                .get().extracting(JLicense::getId).isEqualTo(wanted.getId());
        assertThat(licenseRepository.findByInstallationSerialAndProductCode("S2", "P2")).isEmpty();
    }
}
