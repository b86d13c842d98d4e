/*
 * Checks the product service and repository. Saves and deletes are logged with a message naming
 * the product code, and deletion keeps the product as JSON in the log and takes its licenses and
 * access logs along. The free-products query lists products with no license on a given
 * installation.
 */
package com.obroro.licensesdatabase;

import static org.assertj.core.api.Assertions.assertThat;

import com.obroro.licensesdatabase.entity.JActionLog;
import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.entity.JLicenseLog;
import com.obroro.licensesdatabase.entity.JProduct;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageRequest;

class ProductServiceTest extends ServiceTestBase {

    @Test
    void savesFindsListsAndDeletesProductsWithLogs() {
        JProduct product = product("P1");
        assertThat(lastLog().getMsg()).isEqualTo("Criou o produto P1");
        product.setCode("P2");
        productService.save(product, "ana");
        // The message uses the code at save time, so the rename shows P2.
        assertThat(lastLog().getMsg()).isEqualTo("Alterou o produto P2");
        assertThat(productService.findById(product.getId())).get().extracting(JProduct::getCode).isEqualTo("P2");
        // containsExactly holds because the per-test cleanup leaves this the only product.
        assertThat(productService.findAll(PageRequest.of(0, 10)).getContent()).extracting(JProduct::getId)
                .containsExactly(product.getId());

        productService.deleteById(product.getId(), "ana");
        JActionLog log = lastLog();
        assertThat(log.getMsg()).isEqualTo("Apagou o produto P2");
        assertThat(log.getUser()).isEqualTo("ana");
        assertThat(log.getData()).contains("\"code\":\"P2\"");
        assertThat(productService.findById(product.getId())).isEmpty();
    }

    @Test
    void repositoryFindsAndDeletesByCode() {
        JProduct product = product("P1");
        product("P2");
        assertThat(productRepository.findByCode("P1")).get().extracting(JProduct::getId).isEqualTo(product.getId());
        // Deleting by code removes only the matching row.
        productRepository.deleteByCode("P1");
        assertThat(productRepository.findByCode("P1")).isEmpty();
        assertThat(productRepository.findByCode("P2")).isPresent();
    }

    @Test
    void freeProductsAreThoseWithoutLicenseOnTheGivenInstallation() {
        JProduct a = product("A");
        JProduct b = product("B");
        JProduct c = product("C");
        JInstallation first = installation("S1");
        JInstallation second = installation("S2");
        JInstallation empty = installation("S3");
        license(a, first);
        license(b, second);

        // A is licensed on S1. B's license is on S2, so B still counts as free for S1, as does the
        // unlicensed C.
        assertThat(productService.findFreeProducts(first.getId(), PageRequest.of(0, 10)).getContent())
                .extracting(JProduct::getCode).containsExactlyInAnyOrder("B", "C");
        // An installation without licenses sees all three products as free.
        assertThat(productRepository.findFreeProducts(empty.getId(), PageRequest.of(0, 10)).getTotalElements()).isEqualTo(3);
    }

    @Test
    void deletingAProductTakesItsLicensesAlong() {
        JProduct product = product("P1");
        JInstallation installation = installation("S1");
        license(product, installation);
        // An access log for the pair checks that the product delete also cascades to it.
        licenseLogService.save(product, installation, "host1", JLicenseLog.LogStatus.OK);

        productService.deleteById(product.getId(), "ana");

        assertThat(productRepository.findById(product.getId())).isEmpty();
        assertThat(licenseRepository.findByInstallation(installation)).isEmpty();
        assertThat(licenseLogRepository.count()).isZero();
    }
}
