/*
 * Ties a product to an installation with a quantity and an expiration date. Both links carry
 * database-level cascades, so deleting the product or the installation removes its licenses, as
 * the product and installation tests check. Lookups by installation, and by serial plus product
 * code, go through these two associations.
 */
package com.obroro.licensesdatabase.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * Classe que representa a licença de um produto em uma instalação.
 *
 */
@Entity
@Table(name = "license")
public class JLicense implements Serializable{

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    @JoinColumn(name = "product_id")
    @OnDelete(action = OnDeleteAction.CASCADE)
    private JProduct product;

    @ManyToOne
    @JoinColumn(name = "installation_id")
    @OnDelete(action = OnDeleteAction.CASCADE)
    private JInstallation installation;

    private Integer quantity;

    private Date expirationDate;

    /**
     * JPA needs a no-argument constructor to instantiate entities reflectively.
     */
    public JLicense() {
    }

    /**
     * Sets every field except id, which the database assigns on save; the test base passes a
     * quantity of 2 and the current date.
     */
    public JLicense(JProduct product, JInstallation installation, Integer quantity, Date expirationDate) {
        this.product = product;
        this.installation = installation;
        this.quantity = quantity;
        this.expirationDate = expirationDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public JProduct getProduct() {
        return product;
    }

    public void setProduct(JProduct product) {
        this.product = product;
    }

    public JInstallation getInstallation() {
        return installation;
    }

    public void setInstallation(JInstallation installation) {
        this.installation = installation;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

}
