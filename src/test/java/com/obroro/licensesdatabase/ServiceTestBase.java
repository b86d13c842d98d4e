/*
 * Gives each service test a Spring context on the test profile with the five services and
 * repositories, and empties every table before each test. The helpers create rows through the
 * services rather than the repositories, so each helper call also writes an action log entry.
 * lastLog reads the newest entry back.
 */
package com.obroro.licensesdatabase;

import com.obroro.licensesdatabase.entity.JActionLog;
import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.entity.JLicense;
import com.obroro.licensesdatabase.entity.JProduct;
import com.obroro.licensesdatabase.service.JActionLogService;
import com.obroro.licensesdatabase.service.JInstallationService;
import com.obroro.licensesdatabase.service.JLicenseLogService;
import com.obroro.licensesdatabase.service.JLicenseService;
import com.obroro.licensesdatabase.service.JProductService;
import com.obroro.licensesdatabase.service.repository.IActionLogRepository;
import com.obroro.licensesdatabase.service.repository.IInstallationRepository;
import com.obroro.licensesdatabase.service.repository.ILicenseLogRepository;
import com.obroro.licensesdatabase.service.repository.ILicenseRepository;
import com.obroro.licensesdatabase.service.repository.IProductRepository;

import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Sort;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
abstract class ServiceTestBase {

    @Autowired protected JProductService productService;
    @Autowired protected JInstallationService installationService;
    @Autowired protected JLicenseService licenseService;
    @Autowired protected JLicenseLogService licenseLogService;
    @Autowired protected JActionLogService actionLogService;
    @Autowired protected IProductRepository productRepository;
    @Autowired protected IInstallationRepository installationRepository;
    @Autowired protected ILicenseRepository licenseRepository;
    @Autowired protected ILicenseLogRepository licenseLogRepository;
    @Autowired protected IActionLogRepository actionLogRepository;

    @BeforeEach
    void emptyTables() {
        // Children go first: logs, then licenses, then installations and products. Bulk deletes
        // bypass entity cascades, and deleting a parent row that is still referenced could fail on
        // its foreign key.
        actionLogRepository.deleteAllInBatch();
        licenseLogRepository.deleteAllInBatch();
        licenseRepository.deleteAllInBatch();
        installationRepository.deleteAllInBatch();
        productRepository.deleteAllInBatch();
    }

    protected JProduct product(String code) {
        JProduct product = new JProduct();
        product.setCode(code);
        // The passed instance is returned, relying on the save to set its generated id.
        productService.save(product, "tester");
        return product;
    }

    protected JInstallation installation(String serial) {
        JInstallation installation = new JInstallation();
        installation.setSerial(serial);
        // Here the service's return value is used; the tests compare it and save it again.
        return installationService.save(installation, "tester");
    }

    protected JLicense license(JProduct product, JInstallation installation) {
        // Quantity 2, expiring at the moment of creation.
        JLicense license = new JLicense(product, installation, 2, new Date());
        licenseService.save(license, "tester");
        return license;
    }

    protected JActionLog lastLog() {
        // Newest entry by id; get(0) throws on an empty table, so call this only after something
        // was logged.
        return actionLogRepository.findAll(Sort.by(Sort.Direction.DESC, "id")).get(0);
    }
}
