/*
 * Stores installation entities through Spring Data JPA, supporting Specification filters and a
 * lookup by serial.
 */
package com.obroro.licensesdatabase.service.repository;

import com.obroro.licensesdatabase.entity.JInstallation;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface IInstallationRepository extends JpaRepository<JInstallation,Long>, JpaSpecificationExecutor<JInstallation> {  
    /**
     * Derived query on the serial property; returns null when no installation matches.
     */
    public JInstallation findBySerial(String serial);
}
