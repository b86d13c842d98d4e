/*
 * Gives Spring Data JPA access to action log entities keyed by Long, with CRUD, paging and
 * Specification-based filtered queries.
 */
package com.obroro.licensesdatabase.service.repository;

import com.obroro.licensesdatabase.entity.JActionLog;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface IActionLogRepository extends JpaRepository<JActionLog, Long>, JpaSpecificationExecutor<JActionLog> {

}
