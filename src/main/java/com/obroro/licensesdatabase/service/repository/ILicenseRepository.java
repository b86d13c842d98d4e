/*
 * Persists licenses through Spring Data JPA; lookups, existence checks and deletes are scoped to
 * an installation, so an id only matches a license of that installation.
 */
package com.obroro.licensesdatabase.service.repository;

import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.entity.JLicense;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.stereotype.Repository;

@Repository
public interface ILicenseRepository extends JpaRepository<JLicense, Long> {
    /**
     * Shares its name with the unpaged variant below; passing a Pageable selects this paged query.
     */
    Page<JLicense> findByInstallation(Pageable pageable, JInstallation installation);

    List<JLicense> findByInstallation(JInstallation installation);

    Optional<JLicense> findByInstallationAndId(JInstallation installation, Long id);

    boolean existsByInstallationAndId(JInstallation installation, Long id);

    @Modifying
    @Transactional
    void deleteByInstallationAndId(JInstallation installation, Long id);

    /**
     * Follows the installation's serial and the product's code; the Optional is empty when no
     * license matches both.
     */
    Optional<JLicense> findByInstallationSerialAndProductCode(String serial, String productCode);

    void save(boolean value);
}
