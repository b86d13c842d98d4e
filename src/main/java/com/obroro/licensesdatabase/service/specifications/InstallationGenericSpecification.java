/*
 * Builds a JPA criteria filter matching installations whose serial, email, alias or old serial
 * contains the given text.
 */
package com.obroro.licensesdatabase.service.specifications;

import com.obroro.licensesdatabase.entity.JInstallation;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

public class InstallationGenericSpecification implements Specification<JInstallation> {
    private String query;

    public InstallationGenericSpecification(String query) {
        // Wrapping in % turns LIKE into a substring match: "abc" becomes "%abc%"; a null argument
        // becomes "%null%".
        this.query = "%" + query + "%";
    }

    @Override
    public Predicate toPredicate(Root<JInstallation> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
        // this.query is the stored pattern, not the CriteriaQuery parameter; a match on any one of
        // the four fields is enough.
        return builder.or(
                builder.like(root.get("serial"), this.query),
                builder.like(root.get("email"), this.query),
                builder.like(root.get("alias"), this.query),
                builder.like(root.get("oldSerial"), this.query));
    }
}
