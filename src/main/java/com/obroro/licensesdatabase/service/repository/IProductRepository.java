/*
 * Stores products, finds or deletes them by their code, and pages through the products not yet
 * licensed to a given installation.
 */
package com.obroro.licensesdatabase.service.repository;

import com.obroro.licensesdatabase.entity.JProduct;

import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface IProductRepository extends JpaRepository<JProduct,Long>{
    Optional<JProduct> findByCode(String code);
    @Modifying
    @Transactional
    void deleteByCode(String code);
    /**
     * The subquery collects ids of products holding a license on the given installation and the
     * outer query keeps all others, so a product licensed to installation 5 is left out for 5 but
     * returned for any other installation.
     */
    @Query("select p from JProduct p where p.id not in (select p1.id from JProduct p1 left join JLicense l on l.product=p1.id left join JInstallation i on i.id=l.installation where i.id=:installation_id)")
    Page<JProduct> findFreeProducts(@Param("installation_id") Long installation_id, Pageable pageable);
}
