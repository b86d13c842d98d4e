/*
 * Reads the license log entries of one installation on one calendar day, and can reduce those
 * entries to their host names.
 */
package com.obroro.licensesdatabase.service.repository;

import com.obroro.licensesdatabase.entity.JLicenseLog;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ILicenseLogRepository extends JpaRepository<JLicenseLog, Long> {
    /**
     * DATE(instant) compares only the day part, so an entry at any time of the given date matches.
     */
    @Query("SELECT l FROM JLicenseLog l WHERE DATE(instant)=:date AND installation_id=:installation_id GROUP BY l.host")
    List<JLicenseLog> findByInstallationAndDateGroupingByHost(@Param("installation_id") Long installation_id, @Param("date") Date date);

    /**
     * Runs the grouped query and maps each returned log to its host in query order; no matching
     * entries gives an empty list.
     */
    default List<String> findHostsByInstallationAndDateGroupingByHost(Long installation_id, Date date) {
        return findByInstallationAndDateGroupingByHost(installation_id, date).stream().map(log -> log.getHost()).collect(Collectors.toList());
    }
}
