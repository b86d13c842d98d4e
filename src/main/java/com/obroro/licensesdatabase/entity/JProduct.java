/*
 * Holds a licensable product identified by its code. The tests look products up and delete them by
 * this code, and deleting one also removes its licenses and access logs through their cascades.
 */
package com.obroro.licensesdatabase.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Classe que representa um produto licenciável.
 *
 */
@Entity
@Table(name = "product")
public class JProduct implements Serializable{

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
